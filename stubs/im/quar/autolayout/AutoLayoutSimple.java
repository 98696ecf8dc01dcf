// Outside library (AutoLayout, screen-size adaptation of layouts written in design pixels; served
// by no registry): its marker for a custom view
// class whose design-pixel attributes are adapted like those of the standard layouts.
package im.quar.autolayout;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface AutoLayoutSimple {
}
