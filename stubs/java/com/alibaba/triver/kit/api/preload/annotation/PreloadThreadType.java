// Stand-in for Triver's preload job annotation @PreloadThreadType (outside SDK).
package com.alibaba.triver.kit.api.preload.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface PreloadThreadType {
    com.alibaba.ariver.kernel.common.service.executor.ExecutorType value();
}
