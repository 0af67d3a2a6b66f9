// Stand-in for the B4A runtime library's collections.List: an ordered list.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

public class List {
	private java.util.List<Object> list;

	public void Initialize() {
		list = new ArrayList<Object>();
	}

	public java.util.List<Object> getObject() {
		return list;
	}

	public void Add(Object item) {
		list.add(item);
	}

	public Object Get(int index) {
		return list.get(index);
	}

	public void Set(int index, Object item) {
		list.set(index, item);
	}

	public void Clear() {
		list.clear();
	}
}
