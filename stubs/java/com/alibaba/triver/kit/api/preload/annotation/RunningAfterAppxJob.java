// Stand-in for Triver's preload job annotation @RunningAfterAppxJob (outside SDK).
package com.alibaba.triver.kit.api.preload.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RunningAfterAppxJob {
    boolean value() default true;
}
