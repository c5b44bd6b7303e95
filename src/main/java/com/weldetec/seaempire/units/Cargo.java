/*
 * Holds one trade good: its id, name, image resource and its buy and sell prices, of which only
 * the prices can change after construction.
 */
package com.weldetec.seaempire.units;

public class Cargo {
    private int cargoId, imgResId, priceBuy, priceSell, imgGlId;
    private String name = "";

    /**
     * Arguments come in the order name, resource id, cargo id, then the two prices; imgGlId is
     * left at 0.
     */
    public Cargo(String cargoName,int resId, int id, int prcBuy, int prcSell){
        this.name = cargoName;
        this.imgResId = resId;
        this.cargoId = id;

        this.priceBuy = prcBuy;
        this.priceSell = prcSell;
    }

    public int getCargoId(){
        return cargoId;
    }

    public String getName(){
        return name;
    }

    public int getImgResId(){
        return imgResId;
    }

    public int getGlResId(){
        return imgGlId;
    }

    public void setPriceBuy(int price){
        this.priceBuy = price;
    }

    public int getPriceBuy(){
        return priceBuy;
    }

    public int getPriceSell(){
        return priceSell;
    }

    public void setPriceSell(int price){
        this.priceSell = price;
    }
}
