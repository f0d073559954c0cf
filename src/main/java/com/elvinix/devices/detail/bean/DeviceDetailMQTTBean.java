/*
 * Holds one flat snapshot of named readings, counters and codes, each kept as an unparsed String
 * except one Boolean flag, with a getter and a setter per field and a toString that prints them
 * all. Nothing here converts, validates or relates one value to another: a setter stores exactly
 * the reference it is given, including null or an empty string, and the matching getter returns
 * that same reference. No method depends on another having been called first, so fields can be
 * filled in any order and any subset may stay null. With only String and Boolean fields, a whole
 * instance can pass through standard Java serialization.
 */
package com.elvinix.devices.detail.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies a public no-argument one that leaves every field
 * null until its setter runs. Instances are mutable and use no locking, so an instance written on
 * one thread while read on another needs outside coordination. No serialVersionUID is declared, so
 * the runtime derives one from the class structure; adding, removing or renaming a field or
 * accessor changes that value, and streams written by the earlier shape then fail to deserialize
 * with InvalidClassException.
 */
public class DeviceDetailMQTTBean implements Serializable {

    /**
     * Readings are stored as text, so any arithmetic or ordering needs parsing first. Compared as
     * strings, "9" sorts after "10", and "1.50" and "1.5" are unequal though numerically the same.
     * A null here means only that the setter was never called or was passed null; toString prints
     * it as total_worktime='null', which looks the same as a stored literal "null".
     */
    private String total_worktime;
    private String negative_feedback_pressure_1;
    private String fuel_level;
    private String last_fuel_utilization_rate;
    private String data_version;
    private String pump1_pressure;

    /**
     * Blank lines between field blocks carry no meaning for behaviour. toString prints the fields
     * in declaration order except havefuleconsume, which it moves up to sit between latitude and
     * pump_total_absorbed_power, so a log line reads in the same order as the getters below.
     */
    private String action_code;
    private String last_arm_excavate_count;
    private String last_primary_pump_work;
    private String last_load_rate;
    private String auto_idling;
    private String last_engine_fuel_consumption;
    private String negative_feedback_pressure_2;

    /**
     * Unlike most fields this one is camelCase, and its accessors copy that spelling, so bean
     * introspection exposes it as idlefuelConsume. It is not linked to
     * total_idle_fuel_consumption; setting either leaves the other untouched.
     */
    private String idlefuelConsume;
    private String total_idle_fuel_consumption;
    private String total_loading_times;
    private String s_mode_total_worktime;
    private String pump2_current;

    /**
     * Despite the is_ prefix this holds a String, not a boolean, so checks must compare text, and
     * a null must be handled before calling equals on it, for example "1".equals(getIs_modify())
     * rather than the reverse.
     */
    private String is_modify;
    private String gps_state;
    private String last_arm_bucket_unload_count;
    private String last_bucket_unload_count;
    /**
     * Coordinates are kept as text with no range or format check, so setLongitude("500") or
     * setLongitude("") is stored exactly as given; callers must parse and check bounds themselves.
     */
    private String longitude;
    private String machine_type;
    private String login_id;
    private String hydraulic_oil_temperature;
    private String data_gateway;
    private String receive_time;
    /**
     * timeZone and time_zone further down are two separate fields with separate accessors; nothing
     * copies one into the other, so a caller that sets one and reads the other gets whatever the
     * other last held, often null.
     */
    private String timeZone;
    private String workmode;
    /**
     * The five alarm codes are independent fields rather than a collection, declared in the order
     * 3, 2, 1, then 5 and 4 later on; toString keeps that order, so a log line lists alarm_code_3
     * before alarm_code_1 and places 5 before 4.
     */
    private String alarm_code_3;
    private String alarm_code_2;
    private String alarm_code_1;
    /**
     * The field, getter, setter and toString label all share this spelling, so renaming it means
     * changing all four together, and it also changes the serialized form described on the class.
     */
    private String avgtotalfuleConsume;
    /**
     * serialNo and serial_no further down are distinct fields; setting one never updates the
     * other, so the two can disagree or one can stay null.
     */
    private String serialNo;
    private String oil_pressure;
    private String ls_pressure;

    private String alarm_code_5;
    /**
     * Like every String field, no unit or numeric format is enforced here; a value such as "-5" or
     * "abc" is stored unchanged.
     */
    private String lock_time_left;
    private String alarm_code_4;
    private String display_version_number;
    private String last_rotation_count;
    private String last_idle_time;
    private String realtime_load_rate;
    private String pump2_flow;

    /**
     * Independent of serialNo above; bean introspection exposes the two as separate properties
     * named serialNo and serial_no.
     */
    private String serial_no;
    private String gear;
    private String last_load_count;
    private String engine_speed;
    /**
     * Altitude and the readings around it are plain text with no bounds, so an empty string and
     * null are both possible and differ: toString shows altitude='' for the first and
     * altitude='null' for the second.
     */
    private String altitude;
    private String battery_voltage;
    private String total_fuel_consumption;
    private String lock_level;
    private String last_engine_work;
    private String displacement_direction;
    private String last_worktime;
    private String latitude;
    private String pump_total_absorbed_power;

    /**
     * The two code fields sys_error_code and sys_alarm_code are unrelated in this class; no
     * accessor reads or sets both.
     */
    private String sys_error_code;
    private String displacement_speed;
    private String cooling_water_temperature;
    private String realtime_fuel_consumption;
    private String fcp;

    private String engine_output_power;
    private String last_boom_drop_count;
    private String last_arm_bucket_excavate_count;
    private String last_boom_hoist_count;
    private String pump1_current;
    private String last_boom_drop_rotation_count;
    private String pump2_pressure;

    /**
     * dayworktime, idletime, last_idle_time and total_idle_time are four separate fields; none is
     * computed from another, so any sum or consistency between them is only what a caller stores.
     */
    private String dayworktime;
    private String last_boom_hoist_rotation_count;
    private String sys_alarm_code;
    private String fuelconsume;
    private String avgfuleconsume;
    private String last_arm_unload_count;
    private String total_idle_time;

    /**
     * The h_mode and s_mode totals are stored side by side but never compared or summed here; a
     * caller wanting a combined total must parse both and handle either being null.
     */
    private String h_mode_total_fuel_consumption;
    /**
     * Paired with timeZone above; both may hold different text at once because nothing keeps them
     * in step.
     */
    private String time_zone;
    private String last_bucket_excavate_count;
    private String pump1_flow;
    private String engine_output_torque;

    private String h_mode_total_worktime;
    private String maintenance_confirmed_worktime;
    private String pump_total_absorbed_torque;
    private String s_mode_total_fuel_consumption;

    /**
     * The only non-String field, and a wrapper Boolean, so it has three states: true, false and
     * null. Unboxing it into a primitive boolean, as in if (getHavefuleconsume()), throws
     * NullPointerException while it is still null.
     */
    private Boolean havefuleconsume;
    private String idletime;
    private String gps_data_validity;
    private String torque_preset;
    /**
     * Last declared field; toString also prints it last, after torque_preset.
     */
    private String fitting;

    /**
     * Every getter below follows this pattern: it returns the stored reference with no copy,
     * default or conversion, so an unset field yields null. Bean introspection names the property
     * by lowercasing the first letter after get, so getTotal_worktime maps to total_worktime.
     */
    public String getTotal_worktime() {
        return total_worktime;
    }

    /**
     * Every setter below stores its argument as is, with no trimming, null check or validation,
     * and replaces the previous value outright; calling it twice keeps only the second value.
     */
    public void setTotal_worktime(String total_worktime) {
        this.total_worktime = total_worktime;
    }

    public String getNegative_feedback_pressure_1() {
        return negative_feedback_pressure_1;
    }

    public void setNegative_feedback_pressure_1(String negative_feedback_pressure_1) {
        this.negative_feedback_pressure_1 = negative_feedback_pressure_1;
    }

    public String getFuel_level() {
        return fuel_level;
    }

    public void setFuel_level(String fuel_level) {
        this.fuel_level = fuel_level;
    }

    public String getLast_fuel_utilization_rate() {
        return last_fuel_utilization_rate;
    }

    public void setLast_fuel_utilization_rate(String last_fuel_utilization_rate) {
        this.last_fuel_utilization_rate = last_fuel_utilization_rate;
    }

    public String getData_version() {
        return data_version;
    }

    public void setData_version(String data_version) {
        this.data_version = data_version;
    }

    public String getPump1_pressure() {
        return pump1_pressure;
    }

    public void setPump1_pressure(String pump1_pressure) {
        this.pump1_pressure = pump1_pressure;
    }

    public String getAction_code() {
        return action_code;
    }

    public void setAction_code(String action_code) {
        this.action_code = action_code;
    }

    public String getLast_arm_excavate_count() {
        return last_arm_excavate_count;
    }

    public void setLast_arm_excavate_count(String last_arm_excavate_count) {
        this.last_arm_excavate_count = last_arm_excavate_count;
    }

    public String getLast_primary_pump_work() {
        return last_primary_pump_work;
    }

    public void setLast_primary_pump_work(String last_primary_pump_work) {
        this.last_primary_pump_work = last_primary_pump_work;
    }

    public String getLast_load_rate() {
        return last_load_rate;
    }

    public void setLast_load_rate(String last_load_rate) {
        this.last_load_rate = last_load_rate;
    }

    public String getAuto_idling() {
        return auto_idling;
    }

    public void setAuto_idling(String auto_idling) {
        this.auto_idling = auto_idling;
    }

    public String getLast_engine_fuel_consumption() {
        return last_engine_fuel_consumption;
    }

    public void setLast_engine_fuel_consumption(String last_engine_fuel_consumption) {
        this.last_engine_fuel_consumption = last_engine_fuel_consumption;
    }

    public String getNegative_feedback_pressure_2() {
        return negative_feedback_pressure_2;
    }

    public void setNegative_feedback_pressure_2(String negative_feedback_pressure_2) {
        this.negative_feedback_pressure_2 = negative_feedback_pressure_2;
    }

    public String getIdlefuelConsume() {
        return idlefuelConsume;
    }

    public void setIdlefuelConsume(String idlefuelConsume) {
        this.idlefuelConsume = idlefuelConsume;
    }


    /**
     * Introspection maps getTotal_idle_fuel_consumption to total_idle_fuel_consumption, matching
     * the field name, as with the other underscore accessors.
     */
    public String getTotal_idle_fuel_consumption() {
        return total_idle_fuel_consumption;
    }

    public void setTotal_idle_fuel_consumption(String total_idle_fuel_consumption) {
        this.total_idle_fuel_consumption = total_idle_fuel_consumption;
    }

    public String getTotal_loading_times() {
        return total_loading_times;
    }

    public void setTotal_loading_times(String total_loading_times) {
        this.total_loading_times = total_loading_times;
    }

    /**
     * The property name keeps a lowercase s: decapitalizing S_mode_total_worktime lowercases only
     * the first letter, because the second character is an underscore and not upper case, giving
     * s_mode_total_worktime.
     */
    public String getS_mode_total_worktime() {
        return s_mode_total_worktime;
    }

    public void setS_mode_total_worktime(String s_mode_total_worktime) {
        this.s_mode_total_worktime = s_mode_total_worktime;
    }

    public String getPump2_current() {
        return pump2_current;
    }

    public void setPump2_current(String pump2_current) {
        this.pump2_current = pump2_current;
    }

    /**
     * Named getIs_modify rather than isModify, so introspection sees a String property called
     * is_modify, not a boolean property called modify.
     */
    public String getIs_modify() {
        return is_modify;
    }

    public void setIs_modify(String is_modify) {
        this.is_modify = is_modify;
    }

    public String getGps_state() {
        return gps_state;
    }

    public void setGps_state(String gps_state) {
        this.gps_state = gps_state;
    }

    public String getLast_arm_bucket_unload_count() {
        return last_arm_bucket_unload_count;
    }

    public void setLast_arm_bucket_unload_count(String last_arm_bucket_unload_count) {
        this.last_arm_bucket_unload_count = last_arm_bucket_unload_count;
    }

    public String getLast_bucket_unload_count() {
        return last_bucket_unload_count;
    }

    public void setLast_bucket_unload_count(String last_bucket_unload_count) {
        this.last_bucket_unload_count = last_bucket_unload_count;
    }

    public String getLongitude() {
        return longitude;
    }

    /**
     * Accepts any text, including values outside a valid longitude range or an empty string, and
     * keeps it unchanged.
     */
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMachine_type() {
        return machine_type;
    }

    public void setMachine_type(String machine_type) {
        this.machine_type = machine_type;
    }

    public String getLogin_id() {
        return login_id;
    }

    public void setLogin_id(String login_id) {
        this.login_id = login_id;
    }

    public String getHydraulic_oil_temperature() {
        return hydraulic_oil_temperature;
    }

    public void setHydraulic_oil_temperature(String hydraulic_oil_temperature) {
        this.hydraulic_oil_temperature = hydraulic_oil_temperature;
    }

    public String getData_gateway() {
        return data_gateway;
    }

    public void setData_gateway(String data_gateway) {
        this.data_gateway = data_gateway;
    }

    public String getReceive_time() {
        return receive_time;
    }

    public void setReceive_time(String receive_time) {
        this.receive_time = receive_time;
    }

    /**
     * Introspection turns TimeZone into the property timeZone, distinct from time_zone produced by
     * getTime_zone further down.
     */
    public String getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public String getWorkmode() {
        return workmode;
    }

    public void setWorkmode(String workmode) {
        this.workmode = workmode;
    }

    public String getAlarm_code_3() {
        return alarm_code_3;
    }

    public void setAlarm_code_3(String alarm_code_3) {
        this.alarm_code_3 = alarm_code_3;
    }

    public String getAlarm_code_2() {
        return alarm_code_2;
    }

    public void setAlarm_code_2(String alarm_code_2) {
        this.alarm_code_2 = alarm_code_2;
    }

    public String getAlarm_code_1() {
        return alarm_code_1;
    }

    public void setAlarm_code_1(String alarm_code_1) {
        this.alarm_code_1 = alarm_code_1;
    }

    public String getAvgtotalfuleConsume() {
        return avgtotalfuleConsume;
    }

    public void setAvgtotalfuleConsume(String avgtotalfuleConsume) {
        this.avgtotalfuleConsume = avgtotalfuleConsume;
    }

    /**
     * Returns only the camelCase field; getSerial_no reads the other one, so two callers using
     * different accessors can see different values.
     */
    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getOil_pressure() {
        return oil_pressure;
    }

    public void setOil_pressure(String oil_pressure) {
        this.oil_pressure = oil_pressure;
    }

    public String getLs_pressure() {
        return ls_pressure;
    }

    public void setLs_pressure(String ls_pressure) {
        this.ls_pressure = ls_pressure;
    }

    public String getAlarm_code_5() {
        return alarm_code_5;
    }

    public void setAlarm_code_5(String alarm_code_5) {
        this.alarm_code_5 = alarm_code_5;
    }


    public String getLock_time_left() {
        return lock_time_left;
    }

    public void setLock_time_left(String lock_time_left) {
        this.lock_time_left = lock_time_left;
    }

    public String getAlarm_code_4() {
        return alarm_code_4;
    }

    public void setAlarm_code_4(String alarm_code_4) {
        this.alarm_code_4 = alarm_code_4;
    }


    public String getDisplay_version_number() {
        return display_version_number;
    }

    public void setDisplay_version_number(String display_version_number) {
        this.display_version_number = display_version_number;
    }

    public String getLast_rotation_count() {
        return last_rotation_count;
    }

    public void setLast_rotation_count(String last_rotation_count) {
        this.last_rotation_count = last_rotation_count;
    }

    public String getLast_idle_time() {
        return last_idle_time;
    }

    public void setLast_idle_time(String last_idle_time) {
        this.last_idle_time = last_idle_time;
    }

    public String getRealtime_load_rate() {
        return realtime_load_rate;
    }

    public void setRealtime_load_rate(String realtime_load_rate) {
        this.realtime_load_rate = realtime_load_rate;
    }


    public String getPump2_flow() {
        return pump2_flow;
    }

    public void setPump2_flow(String pump2_flow) {
        this.pump2_flow = pump2_flow;
    }

    /**
     * Reads serial_no only; the value set through setSerialNo is not visible here.
     */
    public String getSerial_no() {
        return serial_no;
    }

    public void setSerial_no(String serial_no) {
        this.serial_no = serial_no;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getLast_load_count() {
        return last_load_count;
    }

    public void setLast_load_count(String last_load_count) {
        this.last_load_count = last_load_count;
    }

    public String getEngine_speed() {
        return engine_speed;
    }

    public void setEngine_speed(String engine_speed) {
        this.engine_speed = engine_speed;
    }


    public String getAltitude() {
        return altitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }


    public String getBattery_voltage() {
        return battery_voltage;
    }

    public void setBattery_voltage(String battery_voltage) {
        this.battery_voltage = battery_voltage;
    }

    public String getTotal_fuel_consumption() {
        return total_fuel_consumption;
    }

    public void setTotal_fuel_consumption(String total_fuel_consumption) {
        this.total_fuel_consumption = total_fuel_consumption;
    }

    public String getLock_level() {
        return lock_level;
    }

    public void setLock_level(String lock_level) {
        this.lock_level = lock_level;
    }

    public String getLast_engine_work() {
        return last_engine_work;
    }

    public void setLast_engine_work(String last_engine_work) {
        this.last_engine_work = last_engine_work;
    }

    public String getDisplacement_direction() {
        return displacement_direction;
    }

    public void setDisplacement_direction(String displacement_direction) {
        this.displacement_direction = displacement_direction;
    }

    public String getLast_worktime() {
        return last_worktime;
    }

    public void setLast_worktime(String last_worktime) {
        this.last_worktime = last_worktime;
    }

    public String getLatitude() {
        return latitude;
    }

    /**
     * Stored without parsing, so setLatitude("91") is kept even though it lies outside the usual
     * latitude range.
     */
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    /**
     * Uses the get prefix, which JavaBeans introspection recognizes for a Boolean wrapper; the is
     * prefix is recognized only for primitive boolean, so an isHavefuleconsume method would not be
     * picked up as this property's reader.
     */
    public Boolean getHavefuleconsume() {
        return havefuleconsume;
    }

    /**
     * Accepts null as well as true and false, so the getter can return null even after this setter
     * has been called.
     */
    public void setHavefuleconsume(Boolean havefuleconsume) {
        this.havefuleconsume = havefuleconsume;
    }

    public String getPump_total_absorbed_power() {
        return pump_total_absorbed_power;
    }

    public void setPump_total_absorbed_power(String pump_total_absorbed_power) {
        this.pump_total_absorbed_power = pump_total_absorbed_power;
    }

    public String getSys_error_code() {
        return sys_error_code;
    }

    public void setSys_error_code(String sys_error_code) {
        this.sys_error_code = sys_error_code;
    }

    public String getDisplacement_speed() {
        return displacement_speed;
    }

    public void setDisplacement_speed(String displacement_speed) {
        this.displacement_speed = displacement_speed;
    }

    public String getCooling_water_temperature() {
        return cooling_water_temperature;
    }

    public void setCooling_water_temperature(String cooling_water_temperature) {
        this.cooling_water_temperature = cooling_water_temperature;
    }

    public String getRealtime_fuel_consumption() {
        return realtime_fuel_consumption;
    }

    public void setRealtime_fuel_consumption(String realtime_fuel_consumption) {
        this.realtime_fuel_consumption = realtime_fuel_consumption;
    }

    public String getFcp() {
        return fcp;
    }

    public void setFcp(String fcp) {
        this.fcp = fcp;
    }

    public String getEngine_output_power() {
        return engine_output_power;
    }

    public void setEngine_output_power(String engine_output_power) {
        this.engine_output_power = engine_output_power;
    }

    public String getLast_boom_drop_count() {
        return last_boom_drop_count;
    }

    public void setLast_boom_drop_count(String last_boom_drop_count) {
        this.last_boom_drop_count = last_boom_drop_count;
    }

    public String getLast_arm_bucket_excavate_count() {
        return last_arm_bucket_excavate_count;
    }

    public void setLast_arm_bucket_excavate_count(String last_arm_bucket_excavate_count) {
        this.last_arm_bucket_excavate_count = last_arm_bucket_excavate_count;
    }

    public String getLast_boom_hoist_count() {
        return last_boom_hoist_count;
    }

    public void setLast_boom_hoist_count(String last_boom_hoist_count) {
        this.last_boom_hoist_count = last_boom_hoist_count;
    }

    public String getPump1_current() {
        return pump1_current;
    }

    public void setPump1_current(String pump1_current) {
        this.pump1_current = pump1_current;
    }

    public String getLast_boom_drop_rotation_count() {
        return last_boom_drop_rotation_count;
    }

    public void setLast_boom_drop_rotation_count(String last_boom_drop_rotation_count) {
        this.last_boom_drop_rotation_count = last_boom_drop_rotation_count;
    }

    public String getPump2_pressure() {
        return pump2_pressure;
    }

    public void setPump2_pressure(String pump2_pressure) {
        this.pump2_pressure = pump2_pressure;
    }

    public String getDayworktime() {
        return dayworktime;
    }

    public void setDayworktime(String dayworktime) {
        this.dayworktime = dayworktime;
    }

    public String getLast_boom_hoist_rotation_count() {
        return last_boom_hoist_rotation_count;
    }

    public void setLast_boom_hoist_rotation_count(String last_boom_hoist_rotation_count) {
        this.last_boom_hoist_rotation_count = last_boom_hoist_rotation_count;
    }

    public String getSys_alarm_code() {
        return sys_alarm_code;
    }

    public void setSys_alarm_code(String sys_alarm_code) {
        this.sys_alarm_code = sys_alarm_code;
    }

    public String getFuelconsume() {
        return fuelconsume;
    }

    public void setFuelconsume(String fuelconsume) {
        this.fuelconsume = fuelconsume;
    }

    public String getAvgfuleconsume() {
        return avgfuleconsume;
    }

    public void setAvgfuleconsume(String avgfuleconsume) {
        this.avgfuleconsume = avgfuleconsume;
    }

    public String getLast_arm_unload_count() {
        return last_arm_unload_count;
    }

    public void setLast_arm_unload_count(String last_arm_unload_count) {
        this.last_arm_unload_count = last_arm_unload_count;
    }

    public String getTotal_idle_time() {
        return total_idle_time;
    }

    public void setTotal_idle_time(String total_idle_time) {
        this.total_idle_time = total_idle_time;
    }

    public String getH_mode_total_fuel_consumption() {
        return h_mode_total_fuel_consumption;
    }

    public void setH_mode_total_fuel_consumption(String h_mode_total_fuel_consumption) {
        this.h_mode_total_fuel_consumption = h_mode_total_fuel_consumption;
    }

    /**
     * Introspection turns Time_zone into the property time_zone, separate from timeZone above.
     */
    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    public String getLast_bucket_excavate_count() {
        return last_bucket_excavate_count;
    }

    public void setLast_bucket_excavate_count(String last_bucket_excavate_count) {
        this.last_bucket_excavate_count = last_bucket_excavate_count;
    }

    public String getPump1_flow() {
        return pump1_flow;
    }

    public void setPump1_flow(String pump1_flow) {
        this.pump1_flow = pump1_flow;
    }

    public String getEngine_output_torque() {
        return engine_output_torque;
    }

    public void setEngine_output_torque(String engine_output_torque) {
        this.engine_output_torque = engine_output_torque;
    }

    public String getH_mode_total_worktime() {
        return h_mode_total_worktime;
    }

    public void setH_mode_total_worktime(String h_mode_total_worktime) {
        this.h_mode_total_worktime = h_mode_total_worktime;
    }

    public String getMaintenance_confirmed_worktime() {
        return maintenance_confirmed_worktime;
    }

    public void setMaintenance_confirmed_worktime(String maintenance_confirmed_worktime) {
        this.maintenance_confirmed_worktime = maintenance_confirmed_worktime;
    }

    public String getPump_total_absorbed_torque() {
        return pump_total_absorbed_torque;
    }

    public void setPump_total_absorbed_torque(String pump_total_absorbed_torque) {
        this.pump_total_absorbed_torque = pump_total_absorbed_torque;
    }

    public String getS_mode_total_fuel_consumption() {
        return s_mode_total_fuel_consumption;
    }

    public void setS_mode_total_fuel_consumption(String s_mode_total_fuel_consumption) {
        this.s_mode_total_fuel_consumption = s_mode_total_fuel_consumption;
    }

    /**
     * Returns the idletime field only; last_idle_time and total_idle_time have their own getters
     * and are never derived from this one.
     */
    public String getIdletime() {
        return idletime;
    }

    public void setIdletime(String idletime) {
        this.idletime = idletime;
    }

    public String getGps_data_validity() {
        return gps_data_validity;
    }

    public void setGps_data_validity(String gps_data_validity) {
        this.gps_data_validity = gps_data_validity;
    }

    public String getTorque_preset() {
        return torque_preset;
    }

    public void setTorque_preset(String torque_preset) {
        this.torque_preset = torque_preset;
    }

    public String getFitting() {
        return fitting;
    }

    /**
     * Like the other setters, the new value overwrites the old one and nothing else changes.
     */
    public void setFitting(String fitting) {
        this.fitting = fitting;
    }

    /**
     * Java calls this implicitly in string concatenation, so "bean: " + bean prints every field;
     * it reads fields directly, not through the getters, so overriding a getter in a subclass does
     * not change this output.
     */
    @Override
    public String toString() {
        // Each String field is printed as name='value' with single quotes added around it, while
        // havefuleconsume is printed without quotes, so an unset Boolean shows
        // havefuleconsume=null. Quotes or commas inside a value are not escaped: a stored value of
        // a'b prints as fitting='a'b', so the output is for reading and cannot be reliably parsed
        // back into fields.
        return "DeviceDetailMQTTBean{" +
                "total_worktime='" + total_worktime + '\'' +
                ", negative_feedback_pressure_1='" + negative_feedback_pressure_1 + '\'' +
                ", fuel_level='" + fuel_level + '\'' +
                ", last_fuel_utilization_rate='" + last_fuel_utilization_rate + '\'' +
                ", data_version='" + data_version + '\'' +
                ", pump1_pressure='" + pump1_pressure + '\'' +
                ", action_code='" + action_code + '\'' +
                ", last_arm_excavate_count='" + last_arm_excavate_count + '\'' +
                ", last_primary_pump_work='" + last_primary_pump_work + '\'' +
                ", last_load_rate='" + last_load_rate + '\'' +
                ", auto_idling='" + auto_idling + '\'' +
                ", last_engine_fuel_consumption='" + last_engine_fuel_consumption + '\'' +
                ", negative_feedback_pressure_2='" + negative_feedback_pressure_2 + '\'' +
                ", idlefuelConsume='" + idlefuelConsume + '\'' +
                ", total_idle_fuel_consumption='" + total_idle_fuel_consumption + '\'' +
                ", total_loading_times='" + total_loading_times + '\'' +
                ", s_mode_total_worktime='" + s_mode_total_worktime + '\'' +
                ", pump2_current='" + pump2_current + '\'' +
                ", is_modify='" + is_modify + '\'' +
                ", gps_state='" + gps_state + '\'' +
                ", last_arm_bucket_unload_count='" + last_arm_bucket_unload_count + '\'' +
                ", last_bucket_unload_count='" + last_bucket_unload_count + '\'' +
                ", longitude='" + longitude + '\'' +
                ", machine_type='" + machine_type + '\'' +
                ", login_id='" + login_id + '\'' +
                ", hydraulic_oil_temperature='" + hydraulic_oil_temperature + '\'' +
                ", data_gateway='" + data_gateway + '\'' +
                ", receive_time='" + receive_time + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", workmode='" + workmode + '\'' +
                ", alarm_code_3='" + alarm_code_3 + '\'' +
                ", alarm_code_2='" + alarm_code_2 + '\'' +
                ", alarm_code_1='" + alarm_code_1 + '\'' +
                ", avgtotalfuleConsume='" + avgtotalfuleConsume + '\'' +
                ", serialNo='" + serialNo + '\'' +
                ", oil_pressure='" + oil_pressure + '\'' +
                ", ls_pressure='" + ls_pressure + '\'' +
                ", alarm_code_5='" + alarm_code_5 + '\'' +
                ", lock_time_left='" + lock_time_left + '\'' +
                ", alarm_code_4='" + alarm_code_4 + '\'' +
                ", display_version_number='" + display_version_number + '\'' +
                ", last_rotation_count='" + last_rotation_count + '\'' +
                ", last_idle_time='" + last_idle_time + '\'' +
                ", realtime_load_rate='" + realtime_load_rate + '\'' +
                ", pump2_flow='" + pump2_flow + '\'' +
                ", serial_no='" + serial_no + '\'' +
                ", gear='" + gear + '\'' +
                ", last_load_count='" + last_load_count + '\'' +
                ", engine_speed='" + engine_speed + '\'' +
                ", altitude='" + altitude + '\'' +
                ", battery_voltage='" + battery_voltage + '\'' +
                ", total_fuel_consumption='" + total_fuel_consumption + '\'' +
                ", lock_level='" + lock_level + '\'' +
                ", last_engine_work='" + last_engine_work + '\'' +
                ", displacement_direction='" + displacement_direction + '\'' +
                ", last_worktime='" + last_worktime + '\'' +
                ", latitude='" + latitude + '\'' +
                ", havefuleconsume=" + havefuleconsume +
                ", pump_total_absorbed_power='" + pump_total_absorbed_power + '\'' +
                ", sys_error_code='" + sys_error_code + '\'' +
                ", displacement_speed='" + displacement_speed + '\'' +
                ", cooling_water_temperature='" + cooling_water_temperature + '\'' +
                ", realtime_fuel_consumption='" + realtime_fuel_consumption + '\'' +
                ", fcp='" + fcp + '\'' +
                ", engine_output_power='" + engine_output_power + '\'' +
                ", last_boom_drop_count='" + last_boom_drop_count + '\'' +
                ", last_arm_bucket_excavate_count='" + last_arm_bucket_excavate_count + '\'' +
                ", last_boom_hoist_count='" + last_boom_hoist_count + '\'' +
                ", pump1_current='" + pump1_current + '\'' +
                ", last_boom_drop_rotation_count='" + last_boom_drop_rotation_count + '\'' +
                ", pump2_pressure='" + pump2_pressure + '\'' +
                ", dayworktime='" + dayworktime + '\'' +
                ", last_boom_hoist_rotation_count='" + last_boom_hoist_rotation_count + '\'' +
                ", sys_alarm_code='" + sys_alarm_code + '\'' +
                ", fuelconsume='" + fuelconsume + '\'' +
                ", avgfuleconsume='" + avgfuleconsume + '\'' +
                ", last_arm_unload_count='" + last_arm_unload_count + '\'' +
                ", total_idle_time='" + total_idle_time + '\'' +
                ", h_mode_total_fuel_consumption='" + h_mode_total_fuel_consumption + '\'' +
                ", time_zone='" + time_zone + '\'' +
                ", last_bucket_excavate_count='" + last_bucket_excavate_count + '\'' +
                ", pump1_flow='" + pump1_flow + '\'' +
                ", engine_output_torque='" + engine_output_torque + '\'' +
                ", h_mode_total_worktime='" + h_mode_total_worktime + '\'' +
                ", maintenance_confirmed_worktime='" + maintenance_confirmed_worktime + '\'' +
                ", pump_total_absorbed_torque='" + pump_total_absorbed_torque + '\'' +
                ", s_mode_total_fuel_consumption='" + s_mode_total_fuel_consumption + '\'' +
                ", idletime='" + idletime + '\'' +
                ", gps_data_validity='" + gps_data_validity + '\'' +
                ", torque_preset='" + torque_preset + '\'' +
                ", fitting='" + fitting + '\'' +
                '}';
    }
}
