package com.datastax.studio.web;

import com.datastax.studio.conf.StudioConfiguration;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Objects;

import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Servlet serving files from the examples/images directory of the local file system.
 */
@WebServlet("/images/*")
public class FileServlet extends HttpServlet {
	
	private static final Logger logger = LoggerFactory.getLogger(FileServlet.class);
	
	/**
	 * Read once when the servlet instance is created, so later edits to the configuration file do
	 * not affect this instance. Any read or parse problem leaves it false.
	 */
	private boolean allowRelativeFilePathTraversal = getAllowRelativeFilePathTraversal();
	
	@Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
		
		// grab filename substring after '/images/', resolved relative to the examples/images directory
		String filename = URLDecoder.decode(request.getPathInfo().substring(1), "UTF-8");
		
		// The relative base resolves against the process working directory. The name has already
		// been URL-decoded, so encoded separators act as real ones.
		File file = new File("examples/images", filename);
		
        // First check if file requests outside of the examples/images folder are not allowed
		if (!isFileAccessAllowed(file)) {
			logger.error("Error processing /images file request; relative file access not allowed: {}", filename);
			// Same status as for a missing file, so the response does not tell a refused file from
			// an absent one.
			response.sendError(HttpServletResponse.SC_NOT_FOUND, String.format("Invalid request: %s", filename));
		} else
		//	Next, check if file actually exists
		if(!file.exists()) {
            // File not found, return standard 404.
        	logger.error("Error processing /images file request; file does not exist: {}", filename);
            response.sendError(HttpServletResponse.SC_NOT_FOUND, String.format("Invalid request: %s", filename));
        } else {
	        response.setHeader("Content-Type", getServletContext().getMimeType(filename));
	        response.setHeader("Content-Length", String.valueOf(file.length()));
	        response.setHeader("Content-Disposition", "inline; filename=\"" + file.getName() + "\"");
	        response.setStatus(HttpServletResponse.SC_OK);
			Files.copy(file.toPath(), response.getOutputStream());
        }
	}
	
	/* 
	 * Returns value of 'allowRelativeFilePathTraversal' config parameter (default = false)
	 */
	private boolean getAllowRelativeFilePathTraversal() {
		Map<String,Object> config = getConfiguration();
		try {
			if (config != null && (config.get("allowRelativeFilePathTraversal") != null)) {
				// A value that is not a boolean throws ClassCastException. The catch below handles
				// it and the method returns false.
				return (Boolean) config.get("allowRelativeFilePathTraversal");
			}
		} catch (Exception e) {
			logger.error("Error getting 'allowRelativeFilePathTraversal' configuration property: {}", e.getMessage());
		}
		return false;
	}
	
	/* 
	 * Returns local configuration file as a map (restricted to security section only)
	 */
	@SuppressWarnings("unchecked")
	private Map<String, Object> getConfiguration() {
		Map<String, Object> serverConfig = null;
		try (InputStream is = Files.newInputStream(Paths.get(StudioConfiguration.getConfigFileLocation()))) {
			LoaderOptions options = new LoaderOptions();
			// Duplicate keys make load throw, and the catch below then leaves the configuration
			// null.
			options.setAllowDuplicateKeys(false);
			Yaml yaml = new Yaml(options);
			
			Map<String, Object> map = null;
			try {
				map = yaml.load(is);
				// An empty file loads as null, so the map lookup throws and is caught. A missing
				// "security" section also yields null. Either way the flag falls back to false.
				serverConfig = (Map<String, Object>) map.get("security");
			} catch (Exception e) {
				logger.error("Error loading configuration file '{}': {}", StudioConfiguration.getConfigFileLocation(), e.getMessage());
			}
		} catch (IOException e2) {
			logger.error("Error loading configuration file '{}': {}", StudioConfiguration.getConfigFileLocation(), e2.getMessage());
		}
		return serverConfig;
	}
	
	/**
	 * Determines if file access is allowed based on 'allowRelativeFilePathTraversal' config parameter.
	 * @param file the file to be checked
	 * @return true if access to the file is allowed
	 * @throws IOException if the canonical path cannot be resolved
	 */
	private boolean isFileAccessAllowed(File file) throws IOException {
        // With traversal disallowed, access requires the canonical path to equal the absolute one.
        // A name containing "." or ".." segments, or one resolving through a symbolic link,
        // differs and is refused.
        return this.allowRelativeFilePathTraversal ||
                Objects.equals(file.getCanonicalPath(), file.getAbsolutePath());
    }

}
