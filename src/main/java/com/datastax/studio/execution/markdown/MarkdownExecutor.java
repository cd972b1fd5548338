/*
 * Renders notebook Markdown text to HTML with the txtmark processor, using extended syntax plus
 * the yUML and web sequence diagram plugins, and returns it as an HTML Result.
 */
package com.datastax.studio.execution.markdown;

import com.datastax.studio.notebook.model.Result;
import com.github.rjeschke.txtmark.Configuration;
import com.github.rjeschke.txtmark.Processor;

import org.markdown4j.CodeBlockEmitter;
import org.markdown4j.ExtDecorator;
import org.markdown4j.WebSequencePlugin;
import org.markdown4j.YumlPlugin;
import org.springframework.stereotype.Component;

@Component
public class MarkdownExecutor {

    public Result execute(String code) throws Exception {
        ExtDecorator decorator = new ExtDecorator();
        // A new configuration and decorator are built on every call, so no rendering state carries
        // over between calls; safe mode is on, and single newlines become line breaks.
        Configuration.Builder builder = Configuration.builder()
                .forceExtentedProfile()
                .enableSafeMode()
                .registerPlugins(new YumlPlugin(), new WebSequencePlugin())
                .convertNewline2Br()
                .setDecorator(decorator)
                .setCodeBlockEmitter(new CodeBlockEmitter());
        String html = Processor.process(code, builder.build());
        return new Result(html, Result.Type.HTML, false);
    }

}
