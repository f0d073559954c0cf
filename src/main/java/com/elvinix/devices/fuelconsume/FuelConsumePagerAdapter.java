package com.elvinix.devices.fuelconsume;

public class FuelConsumePagerAdapter {
}
