package com.datastax.studio.conf;

import com.datastax.studio.util.FileUtil;

import java.io.File;
import java.net.URISyntaxException;
import java.net.URL;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Where the studio's configuration and data are. The configuration file is the file named by the
 * system property studio.config, else configuration.yaml in the working directory, else the one on
 * the class path.
 */
@Component
public class StudioConfiguration {

    public static final String CONFIG_FILE_PROPERTY = "studio.config";
    private static final String CONFIG_FILE_NAME = "configuration.yaml";

    @Value("${userData.baseDirectory:}")
    private String baseUserDataDirectory;

    /**
     * userData.baseDirectory, or the default data directory when it is not set; ~ is the home
     * directory.
     */
    public String getBaseUserDataDirectory() {
        return FileUtil.getBaseUserDataDirOrDefault(baseUserDataDirectory);
    }

    public static String getConfigFileLocation() {
        String location = System.getProperty(CONFIG_FILE_PROPERTY);
        if (location != null && !location.isEmpty()) {
            return FileUtil.replaceHomeDirectoryReferences(location);
        }
        if (new File(CONFIG_FILE_NAME).isFile()) {
            return CONFIG_FILE_NAME;
        }
        URL resource = StudioConfiguration.class.getClassLoader().getResource(CONFIG_FILE_NAME);
        if (resource != null && "file".equals(resource.getProtocol())) {
            try {
                return new File(resource.toURI()).getPath();
            } catch (URISyntaxException e) {
                return new File(resource.getPath()).getPath();
            }
        }
        return CONFIG_FILE_NAME;
    }
}
