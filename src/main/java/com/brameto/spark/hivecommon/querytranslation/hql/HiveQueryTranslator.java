package com.brameto.spark.hivecommon.querytranslation.hql;

import java.util.ArrayList;
import java.util.List;

import com.brameto.spark.hivecommon.dataengine.IHiveCustomScalarFnFactory;
import com.brameto.spark.hivecommon.querytranslation.IQueryTranslator;

/**
 * Translates JDBC escapes into HiveQL: {d 'v'} to DATE 'v', {ts 'v'} to TIMESTAMP 'v', {t 'v'} to 'v',
 * {fn f(args)} to f(args) (or the driver's own translation), {oj ...} to ..., {escape 'c'} to nothing (HiveQL LIKE
 * escapes with a backslash). Quoted text is left as it is.
 */
public class HiveQueryTranslator implements IQueryTranslator
{
    @Override
    public String translate(String query, IHiveCustomScalarFnFactory scalarFnHelper)
    {
        if (null == query || query.indexOf('{') < 0) {
            return query;
        }
        StringBuilder out = new StringBuilder(query.length());
        translate(query, 0, out, scalarFnHelper, false);
        return out.toString();
    }

    /** Copies from pos, translating escapes; inside an escape stops after its closing brace. */
    private int translate(String q, int pos, StringBuilder out, IHiveCustomScalarFnFactory helper, boolean inEscape)
    {
        int i = pos;
        while (i < q.length()) {
            char c = q.charAt(i);
            if (c == '\'' || c == '"' || c == '`') {
                // A backslash escapes the next character, except in `names` and the {escape '\'} character.
                boolean plain = c == '`' || (inEscape && out.toString().trim().equalsIgnoreCase("escape"));
                int end = i + 1;
                while (end < q.length() && q.charAt(end) != c) {
                    end += (!plain && q.charAt(end) == '\\') ? 2 : 1;
                }
                end = end >= q.length() ? q.length() : end + 1;
                out.append(q, i, end);
                i = end;
            } else if (c == '{') {
                StringBuilder inner = new StringBuilder();
                int end = translate(q, i + 1, inner, helper, true);
                out.append(escape(inner.toString().trim(), helper));
                i = end;
            } else if (c == '}' && inEscape) {
                return i + 1;
            } else {
                out.append(c);
                i++;
            }
        }
        return i;
    }

    private String escape(String body, IHiveCustomScalarFnFactory helper)
    {
        int space = body.indexOf(' ');
        String keyword = (space < 0 ? body : body.substring(0, space)).toLowerCase();
        String rest = space < 0 ? "" : body.substring(space + 1).trim();
        switch (keyword) {
            case "d":
                return "DATE " + rest;
            case "ts":
                return "TIMESTAMP " + rest;
            case "t":
                return rest;
            case "oj":
                return rest;
            case "escape":
                return "";
            case "fn":
                return function(rest, helper);
            default:
                return "{" + body + "}";
        }
    }

    private String function(String call, IHiveCustomScalarFnFactory helper)
    {
        int open = call.indexOf('(');
        if (null == helper || open < 0 || !call.endsWith(")")) {
            return call;
        }
        String name = call.substring(0, open).trim();
        List<String> args = new ArrayList<>();
        String inside = call.substring(open + 1, call.length() - 1).trim();
        int depth = 0;
        int start = 0;
        for (int i = 0; i < inside.length(); i++) {
            char c = inside.charAt(i);
            if (c == '(') depth++;
            else if (c == ')') depth--;
            else if (c == ',' && 0 == depth) {
                args.add(inside.substring(start, i).trim());
                start = i + 1;
            }
        }
        if (!inside.isEmpty()) {
            args.add(inside.substring(start).trim());
        }
        String translated = helper.translate(name, args);
        return null == translated ? call : translated;
    }
}
