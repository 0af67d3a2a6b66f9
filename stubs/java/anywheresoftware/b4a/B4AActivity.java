// Stand-in for the B4A runtime library's B4AActivity: the activity that takes the menu items.
package anywheresoftware.b4a;

public interface B4AActivity {
	void addMenuItem(B4AMenuItem item);
}
