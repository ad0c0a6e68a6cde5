/*
 * Serializable type with no fields or methods.
 */
package com.calravo.consultant.view.bezier;

import java.io.Serializable;

public class BezierData implements Serializable {

}
