/*
 * Marks a request class with its API name and version, default 1.0; runtime retention lets
 * HttpHelper read it by reflection.
 */
package com.milavan.wenger_base.network;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mtop {
    String apiName();
    String apiVersion() default "1.0";
}
