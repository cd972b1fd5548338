package com.datastax.studio.api.common.http;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import javax.ws.rs.NameBinding;

/**
 * Annotation to signify that this endpoint or class is secured for use
 */
@NameBinding
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE, ElementType.METHOD })
public @interface Secured {
	public static final String JWT_USER_ID_REQUEST_ATTR = "jwt-user-id";
	public static final String JWT_PREFERRED_USER_NAME_REQUEST_ATTR = "jwt-preferred-user-name";
}
