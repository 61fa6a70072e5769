/*
 * Holds the description text that subclasses set and that toString returns unchanged.
 */
package eu.dorvivia.dungeongenerator.dungeon.objects;

public abstract class ADungeonObject {
	protected String descString;
	
	@Override
	public String toString() {
		return descString;
	}
}
