/*
 * Groups the charge components of a rental as separate strings plus an int rentType. No total is
 * computed here: combining rent, mileage money, service charge, insurance, bjmp and deposit, say
 * "100" + "20" + "10", requires parsing each part and handling any null part first.
 */
package com.garsanex.xinjuchuxing.net.result;

public class RentalMoney {

    private String rent;
    private String mileageMoney;
    private String serviceCharge;
    private String insurance;
    private String bjmp;
    /**
     * The only numeric field; it reads 0 if never set.
     */
    private int rentType;
    private String timeRentMoney;
    private String deposit;

    public String getRent() {
        return rent;
    }

    public String getMileageMoney() {
        return mileageMoney;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public String getInsurance() {
        return insurance;
    }

    public String getBjmp() {
        return bjmp;
    }

    public int getRentType() {
        return rentType;
    }

    public String getTimeRentMoney() {
        return timeRentMoney;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setRent(String rent) {
        this.rent = rent;
    }

    public void setMileageMoney(String mileageMoney) {
        this.mileageMoney = mileageMoney;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public void setInsurance(String insurance) {
        this.insurance = insurance;
    }

    public void setBjmp(String bjmp) {
        this.bjmp = bjmp;
    }

    public void setRentType(int rentType) {
        this.rentType = rentType;
    }

    public void setTimeRentMoney(String timeRentMoney) {
        this.timeRentMoney = timeRentMoney;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }
}
