/*
 * Plain bean for one ship row, with an id, a name and a tonnage. Neither constructor sets the id,
 * so a new Ship has a null id until setId is called.
 */
package com.obtalix.example;

/**
 * 示例实体：船舶
 */
public class Ship {
	private Long id;
	private String name;
	private Integer tonnage;

	public Ship() {
	}

	public Ship(String name, Integer tonnage) {
		this.name = name;
		this.tonnage = tonnage;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getTonnage() {
		return tonnage;
	}

	public void setTonnage(Integer tonnage) {
		this.tonnage = tonnage;
	}
}
