package com.datastax.studio.aggregates.integration.akka;

import akka.actor.AbstractExtensionId;
import akka.actor.Actor;
import akka.actor.ExtendedActorSystem;
import akka.actor.Extension;
import akka.actor.IndirectActorProducer;
import akka.actor.Props;

import org.springframework.context.ApplicationContext;

/**
 * Akka extension that creates actors as Spring beans, so they get their dependencies injected.
 */
public class SpringExtension extends AbstractExtensionId<SpringExtension.SpringExt> {

  /**
   * The one id of this extension: SpringExtProvider.get(system) gives the system's extension.
   */
  public static final SpringExtension SpringExtProvider = new SpringExtension();

  @Override
  public SpringExt createExtension(ExtendedActorSystem system) {
    return new SpringExt();
  }

  /**
   * The extension of one actor system; it must be initialized with the application context before
   * it makes props.
   */
  public static class SpringExt implements Extension {
    private volatile ApplicationContext applicationContext;

    public void initialize(ApplicationContext applicationContext) {
      this.applicationContext = applicationContext;
    }

    /**
     * Props of an actor that is the (prototype) bean of the given name, made with the given
     * constructor arguments.
     */
    public Props props(String actorBeanName, Object... args) {
      return Props.create(SpringActorProducer.class, applicationContext, actorBeanName, args);
    }
  }

  /**
   * Produces each actor by asking the application context for the named bean.
   */
  static class SpringActorProducer implements IndirectActorProducer {
    private final ApplicationContext applicationContext;
    private final String actorBeanName;
    private final Object[] args;

    SpringActorProducer(ApplicationContext applicationContext, String actorBeanName, Object[] args) {
      this.applicationContext = applicationContext;
      this.actorBeanName = actorBeanName;
      this.args = args;
    }

    @Override
    public Actor produce() {
      return (Actor) applicationContext.getBean(actorBeanName, args);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Class<? extends Actor> actorClass() {
      return (Class<? extends Actor>) applicationContext.getType(actorBeanName);
    }
  }
}
