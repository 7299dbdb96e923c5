// Stand-in for xUtils 2's view annotation (com.lidroid.xutils.view.annotation.ViewInject), written
// from the app's callers: a field's view id, given as value or as id. Read by toolkit.ViewInjector.
package annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ViewId {
	int value() default 0;

	int id() default 0;
}
