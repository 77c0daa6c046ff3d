/* Stand-in for a featured app offered by Tapjoy (see README "Stand-ins"). */
package com.tapjoy;

public class TapjoyFeaturedAppObject {
}
