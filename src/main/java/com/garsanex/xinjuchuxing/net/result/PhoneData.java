/*
 * Holds one company record: contact numbers, a name, prices, a bond amount, int flags and audit
 * times. Each field has a plain getter and setter with no validation, so values are exactly those
 * last set.
 */
package com.garsanex.xinjuchuxing.net.result;

public class PhoneData {

    /**
     * Stored as a double, so decimal values such as 0.1 are only approximated in binary, and
     * values should be rounded or formatted before they are shown or compared.
     */
    private double bond;
    private String callMobile;
    private String companyName;
    /**
     * Object-typed fields accept any value, so readers must check the runtime type, and null,
     * before casting.
     */
    private Object contractUrl;
    /**
     * A long keeps values above Integer.MAX_VALUE without overflow, and it defaults to 0 when
     * unset.
     */
    private long createTime;
    private Object createUser;
    private String customerMobile;
    /**
     * Int flags default to 0 when never set, so an unset flag reads the same as an explicit 0.
     */
    private int hourSupportManyVehicle;
    private int id;
    private int isRegistGive;
    private Object logoFileId;
    private int longRentSupportManyVehicle;
    /**
     * The same double caveat as bond applies. In double, 0.1 + 0.2 is not exactly 0.3, so compare
     * with a tolerance or round first.
     */
    private double newUserPrice;
    private double oldUserPrice;
    /**
     * Phone numbers are kept as strings, which keeps leading zeros and a plus sign that a numeric
     * type would drop.
     */
    private String regMobile;
    private long updateTime;
    private String updateUser;

    public double getBond() {
        return bond;
    }

    public String getCallMobile() {
        return callMobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public Object getContractUrl() {
        return contractUrl;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Object getCreateUser() {
        return createUser;
    }

    public String getCustomerMobile() {
        return customerMobile;
    }

    public int getHourSupportManyVehicle() {
        return hourSupportManyVehicle;
    }

    public int getId() {
        return id;
    }

    public int getIsRegistGive() {
        return isRegistGive;
    }

    public Object getLogoFileId() {
        return logoFileId;
    }

    public int getLongRentSupportManyVehicle() {
        return longRentSupportManyVehicle;
    }

    public double getNewUserPrice() {
        return newUserPrice;
    }

    public double getOldUserPrice() {
        return oldUserPrice;
    }

    public String getRegMobile() {
        return regMobile;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    /**
     * Setters assign directly, so a negative or NaN double is stored as is.
     */
    public void setBond(double bond) {
        this.bond = bond;
    }

    public void setCallMobile(String callMobile) {
        this.callMobile = callMobile;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setContractUrl(Object contractUrl) {
        this.contractUrl = contractUrl;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(Object createUser) {
        this.createUser = createUser;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setHourSupportManyVehicle(int hourSupportManyVehicle) {
        this.hourSupportManyVehicle = hourSupportManyVehicle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsRegistGive(int isRegistGive) {
        this.isRegistGive = isRegistGive;
    }

    public void setLogoFileId(Object logoFileId) {
        this.logoFileId = logoFileId;
    }

    public void setLongRentSupportManyVehicle(int longRentSupportManyVehicle) {
        this.longRentSupportManyVehicle = longRentSupportManyVehicle;
    }

    public void setNewUserPrice(double newUserPrice) {
        this.newUserPrice = newUserPrice;
    }

    public void setOldUserPrice(double oldUserPrice) {
        this.oldUserPrice = oldUserPrice;
    }

    public void setRegMobile(String regMobile) {
        this.regMobile = regMobile;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
