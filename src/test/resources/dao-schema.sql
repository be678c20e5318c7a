drop all objects;
create sequence ship_seq;
create table ship (id bigint primary key, name varchar(50), tonnage int);
