// Stand-in for the Leto host's @LetoApi: the JS-API names a module answers, read by the container's dispatcher.
package com.galrenex.leto.game.base.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LetoApi {
    String[] names();
}
