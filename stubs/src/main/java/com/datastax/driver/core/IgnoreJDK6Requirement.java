// Stand-in for the vendor's CQL driver (see README, "Stand-ins"): marks code that may use APIs newer
// than JDK 6.
package com.datastax.driver.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.TYPE, ElementType.CONSTRUCTOR})
public @interface IgnoreJDK6Requirement {
}
