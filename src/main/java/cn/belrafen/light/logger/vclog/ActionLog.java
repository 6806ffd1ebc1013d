/*
 * Holds one action entry of a LogFrame as a plain bean: fifteen numbered string slots, a separate
 * a_t string and a list of PlayLog records. Each field is read and written only through its own
 * getter and setter, with no checks or conversion, and LogJSON serializes it by reflection.
 */
package cn.belrafen.light.logger.vclog;

import java.util.List;

/**
 * No constructor is declared, so Gson and callers get the implicit no-argument one, and every
 * field starts as null.
 */
public class ActionLog {
    // Field names are the JSON keys written by Gson.
    private String a_0, a_1, a_2, a_3, a_4, a_5, a_6, a_7, a_8, a_9, a_10, a_11, a_12, a_13, a_14;

    /**
     * Fields left unset stay null, and the default Gson built in LogJSON leaves null fields out of
     * the JSON.
     */
    private String a_t;

    /**
     * This value is about play records.
     */
    private List<PlayLog> p;

    public String getA_0() {
        return a_0;
    }

    public String getA_1() {
        return a_1;
    }

    public String getA_10() {
        return a_10;
    }

    public String getA_11() {
        return a_11;
    }

    public String getA_12() {
        return a_12;
    }

    public String getA_13() {
        return a_13;
    }

    public String getA_14() {
        return a_14;
    }

    public String getA_2() {
        return a_2;
    }

    public String getA_3() {
        return a_3;
    }

    public String getA_4() {
        return a_4;
    }

    public String getA_5() {
        return a_5;
    }

    public String getA_6() {
        return a_6;
    }

    public String getA_7() {
        return a_7;
    }

    public String getA_8() {
        return a_8;
    }

    public String getA_9() {
        return a_9;
    }

    public String getA_t() {
        return a_t;
    }

    /**
     * Returns the stored list reference itself, so changes made through it show up in later
     * serialization.
     */
    public List<PlayLog> getP() {
        return p;
    }

    public void setA_0(String a_0) {
        this.a_0 = a_0;
    }

    public void setA_1(String a_1) {
        this.a_1 = a_1;
    }

    public void setA_10(String a_10) {
        this.a_10 = a_10;
    }

    public void setA_11(String a_11) {
        this.a_11 = a_11;
    }

    public void setA_12(String a_12) {
        this.a_12 = a_12;
    }

    public void setA_13(String a_13) {
        this.a_13 = a_13;
    }

    public void setA_14(String a_14) {
        this.a_14 = a_14;
    }

    public void setA_2(String a_2) {
        this.a_2 = a_2;
    }

    public void setA_3(String a_3) {
        this.a_3 = a_3;
    }

    public void setA_4(String a_4) {
        this.a_4 = a_4;
    }

    public void setA_5(String a_5) {
        this.a_5 = a_5;
    }

    public void setA_6(String a_6) {
        this.a_6 = a_6;
    }

    public void setA_7(String a_7) {
        this.a_7 = a_7;
    }

    public void setA_8(String a_8) {
        this.a_8 = a_8;
    }

    public void setA_9(String a_9) {
        this.a_9 = a_9;
    }

    public void setA_t(String a_t) {
        this.a_t = a_t;
    }

    /**
     * Stores the caller's list reference rather than a copy; null is accepted and kept.
     */
    public void setP(List<PlayLog> p) {
        this.p = p;
    }
}
