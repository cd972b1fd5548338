// Stand-in for the cluster's graph host (see README, "Stand-ins"): the Gremlin Server's init script. It binds
// the graph engines that system.graph(name).engine(..) takes, and logs the graph host's start and stop.
def globals = [:]
globals << [Classic: standin.graph.GraphSystem.Engine.Classic, Core: standin.graph.GraphSystem.Engine.Core]
globals << [hook: [
        onStartUp: { ctx -> ctx.logger.info("Graph host ready: make a graph with system.graph(name).create()") },
        onShutDown: { ctx -> ctx.logger.info("Graph host stopped: its graphs are gone") }
] as LifeCycleHook]
