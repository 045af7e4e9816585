// Stand-in for the Android-AlertView library's com.bigkoo.alertview.AlertView (not served by any
// registry): MainActivity only names it as a field type.
package com.bigkoo.alertview;

public class AlertView {
}
