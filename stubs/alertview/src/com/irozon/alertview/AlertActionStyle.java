// Stand-in for the AlertView library: how an action button looks (NEGATIVE is shown in red).
package com.irozon.alertview;

public enum AlertActionStyle {
    DEFAULT,
    NEGATIVE
}
