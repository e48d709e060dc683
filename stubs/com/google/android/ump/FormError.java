// Stand-in for Google's User Messaging Platform (consent): an error of the consent update or form.
package com.google.android.ump;

public class FormError {
}
