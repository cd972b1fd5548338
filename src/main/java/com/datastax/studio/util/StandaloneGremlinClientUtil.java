/*
 * Manual driver for a Gremlin server. A static initializer builds one cluster using a GraphSON 3.0
 * serializer with server, extended-type and TinkerGraph modules, and connects a single shared
 * client. main first checks a regex that pulls the script line out of a Groovy stack trace, then
 * submits "1/0" through runAndPrint, which builds an eval request with buildMessage, waits for it
 * and prints each result. Errors are reduced to a one-line message, and the finally block closes
 * the client and exits the JVM, so the client cannot be reused after main.
 */
package com.datastax.studio.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.tinkerpop.gremlin.driver.Client;
import org.apache.tinkerpop.gremlin.driver.Cluster;
import org.apache.tinkerpop.gremlin.driver.ResultSet;
import org.apache.tinkerpop.gremlin.driver.exception.ResponseException;
import org.apache.tinkerpop.gremlin.driver.message.RequestMessage;
import org.apache.tinkerpop.gremlin.driver.ser.AbstractGraphSONMessageSerializerV2d0;
import org.apache.tinkerpop.gremlin.driver.ser.GraphSONMessageSerializerV3d0;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONMapper;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONVersion;
import org.apache.tinkerpop.gremlin.structure.io.graphson.GraphSONXModuleV3d0;
import org.apache.tinkerpop.gremlin.tinkergraph.structure.TinkerIoRegistryV3d0;

public class StandaloneGremlinClientUtil {
  private static final String GRAPH_NAME = "DS_AURELIUS";
  /**
   * Sent as the value for "g" in every request's aliases, so scripts reach this graph's traversal
   * source under the name g.
   */
  private static final String GRAPH_ALIAS = (GRAPH_NAME + "." + "g");
  /**
   * Generated once per JVM, so every session request from this process joins the same server-side
   * session.
   */
  private static final String sessionId = UUID.randomUUID().toString();
  private static final Client client;

  static {
    // The content limit is 1024 * 1024 * 10 = 10,485,760 bytes; larger responses are refused by
    // the driver.
    Cluster cluster =
        Cluster.build()
            .maxContentLength(1024 * 1024 * 10)
            .serializer(new GraphSONMessageSerializerV3d0(GraphSONMapper.build().version(GraphSONVersion.V3_0).addCustomModule(new AbstractGraphSONMessageSerializerV2d0.GremlinServerModule())
                .addCustomModule(GraphSONXModuleV3d0.build().create(false))
                .addRegistry(TinkerIoRegistryV3d0.instance())))
            .create();
    client = cluster.connect();
  }

  public static void main(String args[]) throws Exception{
    String s = "java.lang.ArithmeticException: Division by zero\n" +
        "at java.math.BigDecimal.divide(BigDecimal.java:1742)\n" +
        "at org.codehaus.groovy.runtime.typehandling.BigDecimalMath.divideImpl(BigDecimalMath.java:68)\n" +
        "at org.codehaus.groovy.runtime.typehandling.IntegerMath.divideImpl(IntegerMath.java:49)\n" +
        "at org.codehaus.groovy.runtime.dgmimpl.NumberNumberDiv$NumberNumber.invoke(NumberNumberDiv.java:323)\n" +
        "at org.codehaus.groovy.runtime.callsite.PojoMetaMethodSite.call(PojoMetaMethodSite.java:56)\n" +
        "at org.codehaus.groovy.runtime.callsite.CallSiteArray.defaultCall(CallSiteArray.java:48)\n" +
        "at org.codehaus.groovy.runtime.callsite.AbstractCallSite.call(AbstractCallSite.java:113)\n" +
        "at org.kohsuke.groovy.sandbox.impl.Checker$1.call(Checker.java:155)\n" +
        "at org.kohsuke.groovy.sandbox.GroovyInterceptor.onMethodCall(GroovyInterceptor.java:24)\n" +
        "at org.kohsuke.groovy.sandbox.GroovyValueFilter.onMethodCall(GroovyValueFilter.java:58)\n" +
        "at com.datastax.bdp.graph.plugin.DseGraphSandbox$DseGraphKohsukeSandboxFilter.onMethodCall(DseGraphSandbox.java:112)\n" +
        "at org.kohsuke.groovy.sandbox.impl.Checker$1.call(Checker.java:153)\n" +
        "at org.kohsuke.groovy.sandbox.impl.Checker.checkedCall(Checker.java:157)\n" +
        "at org.kohsuke.groovy.sandbox.impl.Checker.checkedBinaryOp(Checker.java:502)\n" +
        "at org.kohsuke.groovy.sandbox.impl.Checker$checkedBinaryOp$1.callStatic(Unknown Source)\n" +
        "at Script10.run(Script10.groovy:109090)\n" +
        "at org.apache.tinkerpop.gremlin.groovy.jsr223.GremlinGroovyScriptEngine.eval(GremlinGroovyScriptEngine.java:690)\n" +
        "at org.apache.tinkerpop.gremlin.groovy.jsr223.GremlinGroovyScriptEngine.eval(GremlinGroovyScriptEngine.java:395)\n" +
        "at javax.script.AbstractScriptEngine.eval(AbstractScriptEngine.java:233)\n" +
        "at org.apache.tinkerpop.gremlin.groovy.engine.GremlinExecutor.lambda$eval$24(GremlinExecutor.java:263)\n" +
        "at java.util.concurrent.FutureTask.run(FutureTask.java:266)\n" +
        "at java.util.concurrent.Executors$RunnableAdapter.call(Executors.java:511)\n" +
        "at java.util.concurrent.FutureTask.run(FutureTask.java:266)\n" +
        "at java.util.concurrent.ThreadPoolExecutor.runWorker(ThreadPoolExecutor.java:1142)\n" +
        "at java.util.concurrent.ThreadPoolExecutor$Worker.run(ThreadPoolExecutor.java:617)\n" +
        "at java.lang.Thread.run(Thread.java:745)\n";
    // Extract the script line number from the stack trace
    Pattern p = Pattern.compile(".*at Script\\d+.run\\(Script\\d+\\.groovy:(\\d+)\\).*");
    // Newlines are stripped because "." does not match them and matches() must cover the whole
    // input; on one line, group 1 captures the digits after "Script10.groovy:".
    Matcher m = p.matcher(s.replaceAll("\\n", ""));
    System.out.println(m.matches());
    // group(1) throws IllegalStateException if the preceding match failed.
    System.out.println(m.group(1));

    try {
      runAndPrint(false, "1/0", null);
    } catch (Exception e) {
      // A server-side error arrives as the cause of the exception thrown by the blocking get(), so
      // only that cause is inspected.
      ResponseException rex = e.getCause() instanceof ResponseException ? (ResponseException) e.getCause() : null;
      // Prefers "<first remote exception class>: <message>", falls back to the response message
      // alone, and uses the outer exception's string when no ResponseException is present.
      String message = Optional.ofNullable(rex)
          .map(it -> it.getRemoteExceptionHierarchy())
          .map(it -> it.get())
          .map(r -> r.get(0)).map(it -> it + ": " + rex.getMessage())
          .orElseGet(() -> rex != null ? rex.getMessage() : String.valueOf(e));
      System.out.println(message);
    } finally {
      client.close();
      System.out.println("Done");
      // Exiting explicitly ends the JVM even if driver threads are still alive.
      System.exit(0);
    }
  }
  /**
   * get() waits only for submission; iterating the ResultSet then blocks until each result arrives
   * and prints its object.
   */
  private static void runAndPrint(boolean useSession, String code, Map<String, Object> params) throws ExecutionException, InterruptedException {
    RequestMessage msg = buildMessage(useSession, code, params);
    ResultSet r = client.submitAsync(msg).get();
    r.iterator().forEachRemaining(it -> System.out.println(it.getObject()));
  }

  /**
   * Without useSession the request goes to the default sessionless processor; with it, the
   * "session" processor and the shared sessionId keep script variables between calls.
   */
  private static RequestMessage buildMessage(boolean useSession, String code, Map<String, Object> params) {
    RequestMessage.Builder msgBuilder = RequestMessage
        .build("eval")
        .addArg("gremlin", code);

    HashMap m = new HashMap();
    // Maps "g" to "DS_AURELIUS.g".
    m.put("g", GRAPH_ALIAS);
    msgBuilder.addArg("aliases", m);
    if (useSession) {
      msgBuilder.processor("session").addArg("session", sessionId);
    }
    // Bindings are attached only when supplied, so a null map sends a request without that
    // argument.
    if (params != null) {
      msgBuilder.addArg("bindings", params);
    }
    return msgBuilder.create();
  }
}
