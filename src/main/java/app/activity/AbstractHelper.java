/*
 * Abstract subclass of HelperBase that adds no members of its own.
 */
package app.activity;

import n2.HelperBase;

public abstract class AbstractHelper extends HelperBase {
}
