package cn.almevik.javasupport.row;

/**
 * Android ListView，GridView Adapter行布局接口实现。
 */
public interface AbstractRow<View, Context> {

    /**
     * 返回item的唯一id。配合
     * {@link RowRepo#getRow(String)}
     * 获取对应的row
     */
    String getUUID();

    /**
     * 返回比较对象
     */
    Comparable getComparable();

    /**
     * 行Item的布局类型
     *
     * @see #getView(Object, int, Object)
     */
    int getViewType();

    /**
     * 配合{@link #getViewType()}实现。
     *
     * @param convertView
     * @param position
     * @param mParent
     */
    View getView(View convertView, int position, Context mParent);

    /**
     * 绑定下一个item，默认null。
     *
     * @param nextRow
     */
    void setNextRow(AbstractRow nextRow);

    /**
     * 绑定上一个item，默认null。
     *
     * @param previousRow
     */
    void setPreviousRow(AbstractRow previousRow);
}
