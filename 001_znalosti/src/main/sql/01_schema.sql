-- PostgreSQL 15 schema (tables, keys, references, views) for the 001_znalosti application.

-- roles; the role name itself is the key
create table rola (
    id_rola varchar(255) primary key,
    popis varchar(255),
    platny boolean
);

-- access rights: which action ("<Service>.<method>") a role may call, optionally only on its own objects
create table pristupove_pravo (
    id_pravo serial primary key,
    id_rola varchar(255) references rola (id_rola) on delete cascade,
    nazov varchar(255),
    iba_vlastnik boolean,
    unique (id_rola, nazov)
);

-- study specializations
create table odbor (
    id_odbor serial primary key,
    nazov varchar(100),
    cislo_odboru integer
);

-- external systems that may own a user account
create table externy_system (
    id_externy_system serial primary key,
    email varchar(255),
    meno varchar(50)
);

-- grading scales (level types)
create table typ_urovne (
    id_typ_urovne serial primary key,
    nazov varchar(50),
    text_id varchar(255)
);

-- levels within a grading scale, with their weight
create table uroven (
    id_uroven serial primary key,
    id_typ_urovne integer references typ_urovne (id_typ_urovne) on delete cascade,
    nazov varchar(50),
    vaha double precision
);

-- students
create table student (
    id_student serial primary key,
    priezvisko varchar(50),
    meno varchar(50),
    email varchar(100),
    tituly_pred_menom varchar(20),
    tituly_za_menom varchar(20),
    telefon varchar(20),
    platny boolean,
    roky_studia varchar(255),
    adresa varchar(255),
    celkovy_pocet_predmetov integer,
    zapisane_kredity integer,
    ziskane_kredity integer,
    bsp double precision,
    im varchar(100),
    homepage text,
    id_odbor integer references odbor (id_odbor) on delete set null,
    cislo_stud_odboru1 integer,
    cislo_stud_odboru2 integer
);

-- teachers
create table ucitel (
    id_ucitel serial primary key,
    priezvisko varchar(50),
    meno varchar(50),
    email varchar(100),
    tituly_pred_menom varchar(20),
    tituly_za_menom varchar(20),
    telefon varchar(20),
    platny boolean,
    im varchar(100),
    homepage text,
    fotografia bytea
);

-- user accounts (login), linked to a student, a teacher or an external system
create table pouzivatel (
    id_pouzivatel serial primary key,
    id_student integer references student (id_student) on delete set null,
    id_ucitel integer references ucitel (id_ucitel) on delete set null,
    id_externy_system integer references externy_system (id_externy_system) on delete set null,
    typ integer,
    privilegia integer,
    meno varchar(255) unique,
    heslo varchar(255),
    platny boolean,
    id_rola varchar(255) references rola (id_rola)
);

-- subjects (courses)
create table predmet (
    id_predmet serial primary key,
    id_typ_urovne integer references typ_urovne (id_typ_urovne) on delete set null,
    nazov varchar(50),
    popis varchar(150),
    kredity integer,
    platny boolean,
    prve_cislo integer,
    druhe_cislo integer,
    hodiny integer,
    typ integer,
    povinny boolean
);

-- knowledge items
create table znalost (
    id_znalost serial primary key,
    nazov varchar(50),
    popis varchar(150),
    id_typ_urovne integer references typ_urovne (id_typ_urovne) on delete set null
);

-- skills
create table zrucnost (
    id_zrucnost serial primary key,
    nazov varchar(50),
    popis varchar(150),
    id_typ_urovne integer references typ_urovne (id_typ_urovne) on delete set null
);

-- certificates; typ_urovne is the grading scale id (no reference: the code stores level type 0 as a fixed 8)
create table certifikat (
    id_certifikat serial primary key,
    nazov varchar(50),
    typ_urovne integer
);

-- what a student masters: one knowledge (typ 1) or skill (typ 2) with its level, or one certificate with its evidence uri
create table ovlada (
    id_ovlada serial primary key,
    id_student integer not null references student (id_student) on delete cascade,
    id_znalost integer references znalost (id_znalost) on delete cascade,
    id_zrucnost integer references zrucnost (id_zrucnost) on delete cascade,
    id_certifikat integer references certifikat (id_certifikat) on delete cascade,
    id_uroven integer references uroven (id_uroven) on delete cascade,
    typ integer,
    uri text,
    unique (id_student, id_znalost),
    unique (id_student, id_zrucnost),
    unique (id_student, id_certifikat)
);

-- marks: a student's result in a subject
create table znamka (
    id_znamka serial primary key,
    id_student integer references student (id_student) on delete cascade,
    id_predmet integer references predmet (id_predmet) on delete cascade,
    id_uroven integer references uroven (id_uroven) on delete set null,
    datum date
);

-- which teacher teaches which subject
create table ucitel_predmet (
    id_ucitel_predmet serial primary key,
    id_ucitel integer not null references ucitel (id_ucitel) on delete cascade,
    id_predmet integer not null references predmet (id_predmet) on delete cascade,
    unique (id_ucitel, id_predmet)
);

-- a teacher's written rating of a student
create table hodnotenie (
    id_hodnotenie serial primary key,
    id_ucitel integer not null references ucitel (id_ucitel) on delete cascade,
    id_student integer not null references student (id_student) on delete cascade,
    text varchar(2500)
);

-- a student's statement about himself on a topic
create table student_o_sebe (
    id_student_o_sebe serial primary key,
    id_student integer not null references student (id_student) on delete cascade,
    text varchar(2500),
    predmet varchar(50)
);

-- keywords
create table klucove_slovo (
    id_klucove_slovo serial primary key,
    nazov varchar(50) not null
);

-- keywords of a subject
create table predmet_klucove_slovo (
    id_predmet_klucove_slovo serial primary key,
    id_predmet integer not null references predmet (id_predmet) on delete cascade,
    id_klucove_slovo integer not null references klucove_slovo (id_klucove_slovo) on delete cascade,
    unique (id_predmet, id_klucove_slovo)
);

-- keywords of a student's statement about himself
create table student_o_sebe_klucove_slovo (
    id_student_o_sebe_klucove_slovo serial primary key,
    id_student_o_sebe integer not null references student_o_sebe (id_student_o_sebe) on delete cascade,
    id_klucove_slovo integer not null references klucove_slovo (id_klucove_slovo) on delete cascade,
    unique (id_student_o_sebe, id_klucove_slovo)
);

-- keywords of a rating
create table hodnotenie_klucove_slovo (
    id_hodnotenie_klucove_slovo serial primary key,
    id_hodnotenie integer not null references hodnotenie (id_hodnotenie) on delete cascade,
    id_klucove_slovo integer not null references klucove_slovo (id_klucove_slovo) on delete cascade,
    unique (id_hodnotenie, id_klucove_slovo)
);

-- groups of weighted requirements, owned by a user or global
create table skupina (
    id_skupina serial primary key,
    id_pouzivatel integer references pouzivatel (id_pouzivatel) on delete set null,
    nazov varchar(50),
    globalny boolean
);

-- packages (sets of groups, e.g. a project or practice area profile), owned by a user or global
create table balicek (
    id_balicek serial primary key,
    id_pouzivatel integer references pouzivatel (id_pouzivatel) on delete set null,
    nazov varchar(50),
    globalny boolean
);

-- groups in a package, with the group's weight relative to the other groups
create table balicek_skupina (
    id_balicek_skupina serial primary key,
    id_skupina integer not null references skupina (id_skupina) on delete cascade,
    id_balicek integer not null references balicek (id_balicek) on delete cascade,
    vaha double precision,
    unique (id_balicek, id_skupina)
);

-- weighted elements of a group; typ 0 certificate, 1 knowledge, 2 subject, 3 skill, and the matching id column is set
create table skupina_znalost_vaha (
    id_vaha serial primary key,
    id_skupina integer references skupina (id_skupina) on delete cascade,
    typ integer,
    id_certifikat integer references certifikat (id_certifikat) on delete cascade,
    id_znalost integer references znalost (id_znalost) on delete cascade,
    id_predmet integer references predmet (id_predmet) on delete cascade,
    id_zrucnost integer references zrucnost (id_zrucnost) on delete cascade,
    vaha double precision
);

-- evidence of certificates: the certificate rows of ovlada
create view dokaz as
    select id_ovlada as id_dokaz, id_student, id_certifikat, uri
    from ovlada
    where id_certifikat is not null;
