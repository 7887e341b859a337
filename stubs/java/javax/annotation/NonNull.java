// Stand-in for javax.annotation.NonNull (a nullness annotation no Maven Central artifact ships
// under this exact name). Documentation only.
package javax.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}
