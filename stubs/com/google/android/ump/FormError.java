// Stand-in for the UMP consent SDK (not served here): a consent error; the stand-in reports none.
package com.google.android.ump;

public class FormError {
}
