/*
 * Subclass of ResultSource that adds no members of its own.
 */
package app.activity;

public class ResultBase extends ResultSource {
}
