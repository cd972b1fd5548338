package com.datastax.studio.api.common.http;

import com.auth0.jwt.JWT;
import com.auth0.jwt.exceptions.JWTDecodeException;
import com.auth0.jwt.interfaces.Claim;
import com.auth0.jwt.interfaces.DecodedJWT;
import com.datastax.studio.service.InstanceSettingsService;

import java.util.Map;

import javax.annotation.Priority;
import javax.ws.rs.Priorities;
import javax.ws.rs.container.ContainerRequestContext;
import javax.ws.rs.container.ContainerRequestFilter;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.ws.rs.ext.Provider;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This filter decodes the access token of requests to get the
 * user information. It will only be applied to classes and methods annotated with
 *
 * @Secured
 */
@Secured
@Provider
@Priority(Priorities.AUTHENTICATION)
public class AuthenticationFilter implements ContainerRequestFilter {
  public static final String JWT_CLAIM_SUB = "sub";
  public static final String JWT_CLAIM_PREFERRED_USERNAME = "preferred_username";
  private static final Logger logger = LoggerFactory.getLogger(AuthenticationFilter.class);
  private static final String REALM = "example";
  private static final String AUTHENTICATION_SCHEME = "Bearer";

  @Override
  public void filter(ContainerRequestContext requestContext) {
    if (!InstanceSettingsService.staticIsCloudInstance()) {
      // Only cloud instances authenticate requests
      return;
    }
    String uuid = requestContext.getHeaderString("x-request-id");
    String authorizationHeader = requestContext.getHeaderString(HttpHeaders.AUTHORIZATION);

    if (StringUtils.isEmpty(uuid) && StringUtils.isEmpty(authorizationHeader)) {
      // Neither a request id nor credentials were sent; let the request through
      return;
    }

    if (!isTokenBasedAuthentication(authorizationHeader)) {
      logger.warn(
          "Unauthorized access, invalid auth header, request: {}",
          requestContext.getUriInfo().getPath());
      abortWithUnauthorized(requestContext);
      return;
    }

    // Extract the token from the Authorization header
    String token = authorizationHeader.substring(AUTHENTICATION_SCHEME.length()).trim();

    if (!isValidToken(token)) {
      logger.warn(
          "Unauthorized access, invalid jwt token: {}, request: {}",
          token,
          requestContext.getUriInfo().getPath());
      abortWithUnauthorized(requestContext);
      return;
    }

    Map<String, Claim> jwtClaims = null;
    // Decode the token payload without verifying its signature
    try {
      DecodedJWT jwt = JWT.decode(token);
      jwtClaims = jwt.getClaims();
    } catch (JWTDecodeException exception) {
      logger.warn(
          "Unauthorized access, unable to decode jwt token, request: {}",
          requestContext.getUriInfo().getPath());
      abortWithUnauthorized(requestContext);
      return;
    }

    if (jwtClaims != null) {
      Claim subClaim = jwtClaims.get(JWT_CLAIM_SUB);
      Claim preferredUserNameClaim = jwtClaims.get(JWT_CLAIM_PREFERRED_USERNAME);
      String userId = subClaim != null ? subClaim.asString() : null;
      if (StringUtils.isEmpty(userId)) {
        logger.warn(
            "Unauthorized access, missing jwt sub claim, request: {}",
            requestContext.getUriInfo().getPath());
        abortWithUnauthorized(requestContext);
        return;
      }

      String preferredUserName =
          preferredUserNameClaim != null ? preferredUserNameClaim.asString() : null;
      if (StringUtils.isEmpty(preferredUserName)) {
        logger.warn(
            "Unauthorized access, missing jwt preferred_username claim, request: {}",
            requestContext.getUriInfo().getPath());
        abortWithUnauthorized(requestContext);
        return;
      }

      requestContext.setProperty(Secured.JWT_USER_ID_REQUEST_ATTR, userId);
      requestContext.setProperty(Secured.JWT_PREFERRED_USER_NAME_REQUEST_ATTR, preferredUserName);
    } else {
      logger.warn(
          "Unauthorized access, jwt token contains no claims, request: {}",
          requestContext.getUriInfo().getPath());
      abortWithUnauthorized(requestContext);
    }
  }

  private boolean isTokenBasedAuthentication(String authorizationHeader) {
    // Check if the Authorization header is valid
    // It must not be null and must be prefixed with "Bearer" plus a space
    // The authentication scheme comparison must be case-insensitive
    return authorizationHeader != null
        && authorizationHeader.toLowerCase().startsWith(AUTHENTICATION_SCHEME.toLowerCase() + " ");
  }

  private void abortWithUnauthorized(ContainerRequestContext requestContext) {
    // Abort the filter chain with a 401 status code response
    // The WWW-Authenticate header is sent along with the response
    requestContext.abortWith(
        Response.status(Response.Status.UNAUTHORIZED)
            .header(HttpHeaders.WWW_AUTHENTICATE, AUTHENTICATION_SCHEME + " realm=\"" + REALM + "\"")
            .build());
  }

  private boolean isValidToken(String token) {
    // Only checks that a token is present; the signature is not verified
    return StringUtils.isNotEmpty(token);
  }
}
