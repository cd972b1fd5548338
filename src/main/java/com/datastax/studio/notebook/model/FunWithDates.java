/*
 * Prints how a fixed epoch-millisecond value is shown in the JVM default time zone and in UTC,
 * then parses the default-zone text as if it were UTC and prints the resulting instant. That
 * instant differs from the original by the default zone's offset, unless the default zone is UTC.
 * handleDate performs a format and parse round trip entirely in UTC at second precision.
 */
package com.datastax.studio.notebook.model;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class FunWithDates {

    public static void main(String[] args) throws ParseException {
        Date now = new Date();
        System.out.println("now=" + now.getTime() + " " + now);
        System.out.println();

        // Fixed value, so every line except the "now" output is repeatable on a given machine.
        long millis = 1591729922083L;
        // No time zone is set here, so this format uses the JVM default zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        Timestamp oldTs = new Timestamp(millis);
        System.out.println("ts=" + oldTs.getTime() + " " + oldTs);
        String oldTsString = format.format(oldTs);
        System.out.println("tsString format PST= " + oldTsString );
        System.out.println("tsString format UTC=" + isoFormat.format(oldTs));

        // Local wall-clock text read as UTC shifts the instant by the default offset, e.g. at
        // UTC-7 the result is 1591729922083 − 25,200,000 ms.
        Date newDate = isoFormat.parse(oldTsString);
        Timestamp newTs = new Timestamp(newDate.getTime());
        System.out.println("new ts=" + newTs.getTime() + " " + newTs);
        System.out.println("newString format PST= " + format.format(newTs));
        System.out.println("newString format UTC=" + isoFormat.format(newTs));

        System.out.println();
    }


    private void handleDate() throws ParseException {

        long millis = 1591729922083L;
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The pattern has no milliseconds, so the round trip drops them: 1591729922083 comes back
        // as 1591729922000.
        SimpleDateFormat isoFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        isoFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date oldDate = new Date(millis);
        System.out.println("date=" + oldDate.getTime() + " " + oldDate);


        String src = isoFormat.format(oldDate);
        System.out.println("src= " + src);

        Date newDate = isoFormat.parse(src);
        System.out.println("UTC date=" + newDate.getTime() + " " + newDate);
    }

}
