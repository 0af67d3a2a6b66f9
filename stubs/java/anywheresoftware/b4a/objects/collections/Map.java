// Stand-in for the B4A runtime library's collections.Map: keys kept in the order they were put.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map {
	/**
	 * The map exists from construction, so this stub needs no Initialize call, unlike B4A's Map,
	 * which must be initialized before use.
	 */
	private final LinkedHashMap<Object, Object> map = new LinkedHashMap<Object, Object>();

	public void Put(Object key, Object value) {
		map.put(key, value);
	}

	public int getSize() {
		return map.size();
	}

	public Object GetKeyAt(int index) {
		return new ArrayList<Object>(map.keySet()).get(index);
	}

	public Object Get(Object key) {
		return map.get(key);
	}
}
