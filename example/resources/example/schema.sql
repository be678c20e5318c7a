drop table if exists ship;
drop sequence if exists ship_seq;
create sequence ship_seq;
create table ship (id bigint primary key, name varchar(50), tonnage int);
