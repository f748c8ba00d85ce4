package fr.beldelin.wear.watch.framework.bridge;

/** A widget's type and the values its text format takes. */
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
