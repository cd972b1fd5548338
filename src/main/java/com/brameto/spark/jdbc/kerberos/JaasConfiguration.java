package com.brameto.spark.jdbc.kerberos;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Scanner;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;
import javax.security.auth.login.LoginException;

/**
 * This class provides a simple implementation of the {@link Configuration} class,
 * holding a single login entry read from a JAAS configuration file
 */
public class JaasConfiguration extends Configuration {

    private String m_entryName;

    private String m_krb5LoginModuleName;

    private HashMap< String, String> m_configuration = new HashMap<>();

    private AppConfigurationEntry[] m_appConfigurationEntry;

    /**
     * This constructor passes the provided configuration file path to a internal method that
     * parses it, and creates a User Defined Configuration with it
     * @param filePath config file path that describes the JaaS Configuration in string format
     * @throws LoginException
     * @throws FileNotFoundException
     */
    public JaasConfiguration(String filePath) throws LoginException, FileNotFoundException {
        parseJAASConfig( filePath );
        //Only one AppConfigurationEntry is created, for the parsed entry
        m_appConfigurationEntry = new AppConfigurationEntry[] { new AppConfigurationEntry(m_krb5LoginModuleName, AppConfigurationEntry.LoginModuleControlFlag.REQUIRED, m_configuration) };
    }

    /**
     * This method parses the configurationFile (configFilePath), obtains the entry name, login module and
     * module options to create a configuration for software programs
     * @param configFilePath String containing the full path to configuration file
     * @throws FileNotFoundException
     * @throws LoginException
     */
    private void parseJAASConfig( String configFilePath ) throws FileNotFoundException, LoginException {
        String tempString = "";
        Scanner readConfig = new Scanner( new File( configFilePath ) );

        while( readConfig.hasNext() ) {
            tempString += readConfig.nextLine();
            tempString += " ";
        }
        readConfig.close();
        tempString = tempString.trim();


        //Finding the indexes separating entryName
        int indexLeftBracket = 0; //has the index of '{'
        int indexRightBracket = 0; //has index of ';' first, then of '}'

        //Getting the index of the character '{'
        indexLeftBracket = tempString.indexOf("{");
        if( -1 == indexLeftBracket){
            throw new LoginException( "Configuration Error:\nexpected [{]" );
        }
        //Now that the entry name's index is obtained tempString is equal to the entry name
        m_entryName = tempString.substring( 0, indexLeftBracket ).trim();
        //Going backwards through the string and aiming to find
        //the closing ';' and then the '}' before it
        char expectedChar = ';';

        int indexString = tempString.length() - 1; // set to end of the string
        //loop stays until both ';' & '}' are found
        while( indexString >= 0 ) {
            char searchChar = tempString.charAt(indexString);
            if( searchChar != expectedChar && Character.isWhitespace( searchChar ) ) {
                indexString--; //white space, decrease index and loop again
                continue;
            }
            if( searchChar != expectedChar && expectedChar == ';' ) {
                throw new LoginException( "Configuration Error:\nexpected [;], read [end of file]" );
            }
            if( searchChar != expectedChar && expectedChar == '}' ) {
                throw new LoginException( "Configuration Error:\nexpected [module class name], read [end of file]" );
            }
            if( expectedChar == ';' && indexRightBracket == 0 ) {
                // found the closing ';', now look for the '}' before it
                expectedChar = '}';
                indexRightBracket = indexString;
                indexString--;
                continue;
            }
            if( expectedChar == '}' ) {
                indexRightBracket = indexString;
                break;
            }
        }
        //set the content in between { } in tempString
        tempString = tempString.substring( indexLeftBracket + 1, indexRightBracket ).trim();

        //confirm the only ';' is the last character
        int checkSemicolon = tempString.indexOf(";");
        if( checkSemicolon != tempString.length() - 1 ) {
            throw new LoginException( "Configuration Error:" );
        }
        tempString = tempString.substring( 0, tempString.length() - 1 );

        String[] splittedString = tempString.split( "\\s*=\\s*|\\s+");

        m_krb5LoginModuleName = splittedString[0]; //Finally captured the login module name
        //Now inserting additional config options into the m_Configuration stored in this object
        //Removing quotes (if any)
        for( int i = 2; i < splittedString.length; i += 2 ) {
            if(splittedString[i + 1].contains("\"")) {
                splittedString[i + 1] = splittedString[i + 1].replace("\"", "");
            }
            m_configuration.put( splittedString[i], splittedString[i + 1] );
        }
    }

    @Override
    public AppConfigurationEntry[] getAppConfigurationEntry(String entryName) {
        if( m_entryName.equals( entryName ) ) {
            return m_appConfigurationEntry;
        }
        return null;  //no entry with that name
    }

    /**
     * m_entryName getter
     * @return the name of the entry in the config file
     */
    public String getM_entryName() {
        return m_entryName;
    }
    /**
     * m_krb5LoginModuleName getter
     * @return the module class name entered in the configuration file
     */
    public String getM_krb5LoginModuleName() {
        return m_krb5LoginModuleName;
    }
    /**
     * m_configuration
     * @return the module options entered in the configuration
     */
    public HashMap<String, String> getM_configuration() {
        return m_configuration;
    }
}
