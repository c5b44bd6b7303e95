/*
 * Pairs a cargo with a unit count; removeAmount clamps at zero, and getPrice values the load at
 * sell price times amount.
 */
package com.weldetec.seaempire.units;

public class ShipLoad
{
	private Cargo cargo;
	private int amount;
	
	public ShipLoad(Cargo cargo, int amount)
	{
		this.amount = 0;
		
		this.cargo = cargo;
		this.amount = amount;
	}
	
	public int getAmount()
	{
		return amount;
	}
	public void removeAmount(int count)
	{
		// Removing more than is held leaves 0; for example, 5 minus 8 gives 0.
		if ((amount -= count) < 0)
			amount = 0;
	}
	public Cargo getCargo()
	{
		return cargo;
	}
	public int getPrice()
	{
		return cargo.getPriceSell() * amount;
	}
}
