drop all objects;
create sequence person_seq;
create table person (id bigint primary key, name varchar(50), age int);
