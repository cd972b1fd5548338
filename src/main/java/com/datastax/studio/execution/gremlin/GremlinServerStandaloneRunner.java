package com.datastax.studio.execution.gremlin;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.tinkerpop.gremlin.jsr223.ScriptFileGremlinPlugin;
import org.apache.tinkerpop.gremlin.server.GremlinServer;
import org.apache.tinkerpop.gremlin.server.Settings;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Runs a standalone Gremlin Server for the Gremlin executor, which depends on this bean, so the
 * server listens before the executor starts. Its configuration is the Gremlin Server configuration
 * that configuration.yaml names: a file, or else a resource on the class path; none when it names
 * none (cells then use the Gremlin Server of their connection). The server stops with the
 * application context.
 */
@Component("gremlinServerStandaloneRunner")
@Singleton
public class GremlinServerStandaloneRunner {

    private static final Logger logger = LoggerFactory.getLogger(GremlinServerStandaloneRunner.class);

    private static final String SCRIPT_FILES = "files";

    private final String configuration;

    /** The port to listen on; -1 keeps the configuration's. */
    private final int port;

    private GremlinServer server;

    /** Init scripts copied out of the class path, deleted when the server stops. */
    private final List<Path> copiedScripts = new ArrayList<>();

    @Inject
    public GremlinServerStandaloneRunner(@Value("${gremlinServer.configuration:graph/gremlin-server.yaml}") String configuration,
                                         @Value("${gremlinServer.port:-1}") int port) {
        this.configuration = configuration;
        this.port = port;
    }

    @PostConstruct
    public synchronized void start() throws Exception {
        if (configuration.isEmpty()) {
            return;
        }
        Settings settings;
        try (InputStream in = open(configuration)) {
            settings = Settings.read(in);
        }
        if (port != -1) {
            settings.port = port;
        }
        // Gremlin Server reads init scripts from files only.
        for (Settings.ScriptEngineSettings engine : settings.scriptEngines.values()) {
            Map<String, Object> scripts = engine.plugins.get(ScriptFileGremlinPlugin.class.getName());
            if (scripts != null && scripts.get(SCRIPT_FILES) instanceof List) {
                List<String> files = new ArrayList<>();
                for (Object file : (List<?>) scripts.get(SCRIPT_FILES)) {
                    files.add(onDisk(file.toString()));
                }
                scripts.put(SCRIPT_FILES, files);
            }
        }
        server = new GremlinServer(settings);
        try {
            server.start().join();
        } catch (RuntimeException e) {
            stop();
            throw e;
        }
        logger.info("Gremlin Server listening on {}:{}", settings.host, settings.port);
    }

    @PreDestroy
    public synchronized void stop() {
        if (server != null) {
            server.stop().join();
            server = null;
        }
        for (Path script : copiedScripts) {
            script.toFile().delete();
        }
        copiedScripts.clear();
    }

    private static InputStream open(String name) throws IOException {
        if (new File(name).isFile()) {
            return new FileInputStream(name);
        }
        InputStream resource = GremlinServerStandaloneRunner.class.getClassLoader().getResourceAsStream(name);
        if (resource == null) {
            throw new FileNotFoundException("Gremlin Server configuration not found: " + name);
        }
        return resource;
    }

    /** The file's path, or that of a copy of the class path resource of that name. */
    private String onDisk(String name) throws IOException {
        if (new File(name).isFile()) {
            return name;
        }
        Path copy = Files.createTempFile("gremlin-server-", "-" + new File(name).getName());
        copiedScripts.add(copy);
        try (InputStream in = open(name)) {
            Files.copy(in, copy, StandardCopyOption.REPLACE_EXISTING);
        }
        return copy.toString();
    }
}
