package com.datastax.studio;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.messaging.simp.config.ChannelRegistration;
import org.springframework.messaging.simp.config.MessageBrokerRegistry;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.web.socket.config.annotation.EnableWebSocketMessageBroker;
import org.springframework.web.socket.config.annotation.StompEndpointRegistry;
import org.springframework.web.socket.config.annotation.WebSocketMessageBrokerConfigurer;

/**
 * Beans the studio's classes inject that none of them provides: the STOMP broker (and with it
 * the SimpMessagingTemplate) and the shared scheduler.
 */
@Configuration
@EnableWebSocketMessageBroker
public class StudioWiring implements WebSocketMessageBrokerConfigurer {

  @Override
  public void registerStompEndpoints(StompEndpointRegistry registry) {
    registry.addEndpoint("/stomp");
  }

  @Override
  public void configureMessageBroker(MessageBrokerRegistry registry) {
    registry.enableSimpleBroker("/studio-topic");
  }

  /**
   * Handles client frames on the receiving thread, so a SUBSCRIBE is registered with the broker
   * before the SessionSubscribeEvent listeners send the topic's snapshot to it.
   */
  @Override
  public void configureClientInboundChannel(ChannelRegistration registration) {
    registration.taskExecutor(new ThreadPoolTaskExecutor() {
      @Override
      public void execute(Runnable task) {
        task.run();
      }
    });
  }

  /**
   * Runs timers, polling and background work (Spark SQL statements among it); shut down with
   * the context.
   */
  @Bean(destroyMethod = "shutdownNow")
  public ScheduledExecutorService scheduledExecutorService() {
    return Executors.newScheduledThreadPool(16);
  }
}
