/*
 * Runtime-visible annotation for type declarations that names a discriminator string;
 * discriminator has no default, so every use must supply it.
 */
package config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Discriminator {
    String discriminator();
}
