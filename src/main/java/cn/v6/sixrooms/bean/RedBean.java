/*
 * Holds two red-bean counts as strings with plain accessors; unlike most sibling beans it is not
 * Serializable, and nothing converts the counts to numbers.
 */
package cn.v6.sixrooms.bean;

public class RedBean {

    private String  currentRed;  //当前拥有红豆
    private String outAllRed;//总共消费红豆

    public String getCurrentRed() {
        return currentRed;
    }
    public String getOutAllRed() {
        return outAllRed;
    }
    public void setCurrentRed(String currentRed) {
        this.currentRed = currentRed;
    }
    public void setOutAllRed(String outAllRed) {
        this.outAllRed = outAllRed;
    }

    @Override
    public String toString() {
        return "RedBean [currentRed=" + currentRed + ", outAllRed=" + outAllRed
                + "]";
    }


}
