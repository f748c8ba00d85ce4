package fr.beldelin.wear.watch.framework.bridge;

/**
 * The data a widget shows: its type and the values its type's text format takes.
 */
public class BridgeData {
    private int mType;
    private Object[] mValues = new Object[0];

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public Object[] getValues() {
        return mValues;
    }

    public void setValues(Object... values) {
        mValues = values;
    }
}
