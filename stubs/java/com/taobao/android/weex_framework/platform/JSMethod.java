// Stand-in for the Weex 2 (Muise) annotation @JSMethod (outside SDK).
package com.taobao.android.weex_framework.platform;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JSMethod {

}
