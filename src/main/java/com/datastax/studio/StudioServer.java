package com.datastax.studio;

import com.datastax.studio.conf.StudioConfiguration;
import com.datastax.studio.web.FileServlet;

import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.glassfish.jersey.servlet.ServletContainer;
import org.springframework.beans.factory.config.YamlPropertiesFactoryBean;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.PropertiesPropertySource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.web.context.ContextLoaderListener;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.DispatcherServlet;

/**
 * Starts the studio: embedded Jetty with a Spring context scanning com.datastax.studio, the REST
 * API under /api, the STOMP endpoint /stomp and the example images under /images. Settings come
 * from configuration.yaml; a system property of the same name overrides a setting.
 */
public class StudioServer {

  public static void main(String[] args) throws Exception {
    start().join();
  }

  /**
   * Starts the server on server.host and server.port (port 0 takes a free port).
   */
  public static Server start() throws Exception {
    AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
    YamlPropertiesFactoryBean yaml = new YamlPropertiesFactoryBean();
    yaml.setResources(new FileSystemResource(StudioConfiguration.getConfigFileLocation()));
    ConfigurableEnvironment environment = context.getEnvironment();
    environment.getPropertySources()
        .addLast(new PropertiesPropertySource("configuration.yaml", yaml.getObject()));
    context.scan("com.datastax.studio");

    ServletContextHandler handler = new ServletContextHandler();
    // Refreshes the context when Jetty starts and closes it when Jetty stops.
    handler.addEventListener(new ContextLoaderListener(context));
    ServletHolder jersey = new ServletHolder(new ServletContainer(new StudioApplication()));
    jersey.setInitOrder(1);
    handler.addServlet(jersey, "/api/*");
    handler.addServlet(FileServlet.class, "/images/*");
    // Serves the STOMP endpoint's WebSocket handshake.
    handler.addServlet(new ServletHolder(new DispatcherServlet(context)), "/");

    Server server = new Server(new InetSocketAddress(environment.getProperty("server.host"),
        environment.getProperty("server.port", Integer.class)));
    server.setHandler(handler);
    server.setStopAtShutdown(true);
    try {
      server.start();
    } catch (Exception e) {
      // Stops the threads a failed start leaves running, so the process ends.
      server.stop();
      throw e;
    }
    return server;
  }
}
