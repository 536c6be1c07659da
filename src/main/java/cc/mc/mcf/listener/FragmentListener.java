/*
 * Callbacks reporting a tab click position and a bar color value.
 */
package cc.mc.mcf.listener;

/**
 * Fragment相关回调
 */
public interface FragmentListener {

	/**
	 * Tab点击
	 *
	 * @param position
	 */
	void onHomeFragmentItemClick(int position);

	void onHomeFragmentBarColor(int item);

}
