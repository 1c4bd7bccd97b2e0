-- Ranking of students against a package (StudentService.selectStudentsIndexed).

-- vypocitaj_studentov_balik7(student ids, package id): one row per student asked for.
--
-- Rule:
-- * A student's achievement in an element of a group (skupina_znalost_vaha), from 0 to 1:
--   knowledge (typ 1) and skill (typ 3): the level held in ovlada; subject (typ 2): the level of
--   the mark in znamka (the best one when there are several marks); each as the level's
--   uroven.vaha divided by the highest vaha among the levels of its level type. Certificate
--   (typ 0): 1 if the student holds it in ovlada, else 0. Nothing held gives 0.
-- * A group index: the mean of the achievements over the group's elements, weighted by the
--   elements' vaha, in percent.
-- * hodnotiaci_index: the mean of the group indexes weighted by the groups' significance in the
--   package (balicek_skupina.vaha), in percent; 0 for a package with no groups.
-- * podiel_predmet, podiel_znalost, podiel_zrucnost, podiel_certifikat: the percentage points of
--   the index that came from subjects, knowledge, skills and certificates (they add up to the
--   index). indexy_skupin and podiely_skupin: each group as "name: x%", with its index and with
--   its share of the index (the shares add up to the index), ordered by name, joined by "; ".
-- * Bands: the students asked for, ordered by index (best first, then by name), are split into up
--   to four bands whose sizes differ by at most one, the larger bands first (ntile). A band's
--   dolna_hranica and horna_hranica are the lowest and the highest index in it.
-- A weight or significance of NULL counts as 0; a group whose weights add up to 0 has index 0.
create or replace function vypocitaj_studentov_balik7(id_studentov integer[], id_balika integer)
returns table (
    student_id integer,
    student_meno text,
    hodnotiaci_index double precision,
    dolna_hranica double precision,
    horna_hranica double precision,
    podiely_skupin text,
    indexy_skupin text,
    podiel_predmet double precision,
    podiel_znalost double precision,
    podiel_zrucnost double precision,
    podiel_certifikat double precision
)
language sql stable as $$
with
-- each level's weight relative to the highest weight of its level type
uroven_podiel as (
    select u.id_uroven,
           coalesce(u.vaha / nullif(max(u.vaha) over (partition by u.id_typ_urovne), 0), 0) as podiel
    from uroven u
),
studenti as (
    select s.id_student, trim(coalesce(s.meno, '') || ' ' || coalesce(s.priezvisko, '')) as meno
    from student s
    where s.id_student = any (id_studentov)
),
-- the package's groups, each with its significance as a share of the package's total
skupiny as (
    select sk.id_skupina, sk.nazov,
           coalesce(coalesce(bs.vaha, 0) / nullif(sum(coalesce(bs.vaha, 0)) over (), 0), 0) as vaha_skupiny
    from balicek_skupina bs
    join skupina sk on sk.id_skupina = bs.id_skupina
    where bs.id_balicek = id_balika
),
-- the groups' elements, each with its weight as a share of its group's total
prvky as (
    select v.*,
           coalesce(coalesce(v.vaha, 0) / nullif(sum(coalesce(v.vaha, 0)) over (partition by v.id_skupina), 0), 0) as vaha_prvku
    from skupina_znalost_vaha v
    where v.id_skupina in (select id_skupina from skupiny)
),
-- a student's achievement in each element of the package's groups
splnenie as (
    select st.id_student, p.id_skupina, p.typ, p.vaha_prvku,
           coalesce(case p.typ
               when 0 then (select 1.0 from ovlada o
                            where o.id_student = st.id_student and o.id_certifikat = p.id_certifikat
                            limit 1)
               when 1 then (select max(up.podiel) from ovlada o join uroven_podiel up using (id_uroven)
                            where o.id_student = st.id_student and o.id_znalost = p.id_znalost)
               when 2 then (select max(up.podiel) from znamka z join uroven_podiel up using (id_uroven)
                            where z.id_student = st.id_student and z.id_predmet = p.id_predmet)
               when 3 then (select max(up.podiel) from ovlada o join uroven_podiel up using (id_uroven)
                            where o.id_student = st.id_student and o.id_zrucnost = p.id_zrucnost)
           end, 0) as hodnota
    from studenti st
    cross join prvky p
),
-- per student and group: the group index and its parts by element type, in percent
po_skupinach as (
    select st.id_student, sk.id_skupina, sk.nazov, sk.vaha_skupiny,
           100 * coalesce(sum(sp.vaha_prvku * sp.hodnota), 0) as index_skupiny,
           100 * coalesce(sum(sp.vaha_prvku * sp.hodnota) filter (where sp.typ = 2), 0) as predmet,
           100 * coalesce(sum(sp.vaha_prvku * sp.hodnota) filter (where sp.typ = 1), 0) as znalost,
           100 * coalesce(sum(sp.vaha_prvku * sp.hodnota) filter (where sp.typ = 3), 0) as zrucnost,
           100 * coalesce(sum(sp.vaha_prvku * sp.hodnota) filter (where sp.typ = 0), 0) as certifikat
    from studenti st
    cross join skupiny sk
    left join splnenie sp on sp.id_student = st.id_student and sp.id_skupina = sk.id_skupina
    group by st.id_student, sk.id_skupina, sk.nazov, sk.vaha_skupiny
),
-- per student: the index, its parts and the group texts
indexy as (
    select st.id_student, st.meno,
           coalesce(sum(g.vaha_skupiny * g.index_skupiny), 0) as hodnotiaci_index,
           coalesce(string_agg(g.nazov || ': ' || round((g.vaha_skupiny * g.index_skupiny)::numeric, 2) || '%',
                               '; ' order by g.nazov), '') as podiely_skupin,
           coalesce(string_agg(g.nazov || ': ' || round(g.index_skupiny::numeric, 2) || '%',
                               '; ' order by g.nazov), '') as indexy_skupin,
           coalesce(sum(g.vaha_skupiny * g.predmet), 0) as podiel_predmet,
           coalesce(sum(g.vaha_skupiny * g.znalost), 0) as podiel_znalost,
           coalesce(sum(g.vaha_skupiny * g.zrucnost), 0) as podiel_zrucnost,
           coalesce(sum(g.vaha_skupiny * g.certifikat), 0) as podiel_certifikat
    from studenti st
    left join po_skupinach g on g.id_student = st.id_student
    group by st.id_student, st.meno
),
pasma as (
    select i.*, ntile(4) over (order by i.hodnotiaci_index desc, i.meno, i.id_student) as pasmo
    from indexy i
)
select p.id_student, p.meno, p.hodnotiaci_index,
       min(p.hodnotiaci_index) over (partition by p.pasmo),
       max(p.hodnotiaci_index) over (partition by p.pasmo),
       p.podiely_skupin, p.indexy_skupin,
       p.podiel_predmet, p.podiel_znalost, p.podiel_zrucnost, p.podiel_certifikat
from pasma p
$$;
