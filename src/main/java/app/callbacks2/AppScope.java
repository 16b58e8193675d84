/*
 * Builds one shared R1_2 instance from NullFunction.instance when the class loads, and exposes it
 * as defaultScope.
 */
package app.callbacks2;

import Z.R1_2;

public abstract class AppScope {
    public static final R1_2 defaultScope;

    static {
        NullFunction nullFunction = NullFunction.instance;
        defaultScope = new R1_2(nullFunction);
    }
}
